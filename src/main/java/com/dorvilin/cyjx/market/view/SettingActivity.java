/*
 * Shows app settings: five toggle rows backed by SettingInfo, the cache size with a clear action,
 * and links to the diagnose, feedback, about and login screens. Each row's layout, toggle and icon
 * are looked up by the same index from three parallel id arrays. Tapping a row clicks its toggle,
 * so the toggle's ToggleSwitchListener handles every change. SettingInfo is written back in
 * onPause.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Locale;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.fragment.personal.ToggleSwitchListener;

public class SettingActivity extends Activity implements View.OnClickListener {

    private View backView;//返回按钮
    private View autoDeleteItem;//自动删除设置
    private View onlyWifiItem;//wifi自动下载设置
    private View updateTipsItem;//静默更新提醒设置
    private View compatibleTipsItem;//兼容测试设置
    private View fansPermissionsItem;//拒绝所有粉丝设置
    private View clearCacheView;//清理缓存
    TextView cacheSizeText;//缓存大小
    private View diagnoseView;//诊断工具
    private View feedbackView;//常见问题反馈
    private View aboutView;//关于
    private View loginView;//退出登录

    /**
     * Index i in these id arrays and in the three view arrays below belongs to the same row; all
     * six must keep length 5 to match the loops in onCreate.
     */
    private int[] itemLayoutIds = new int[]{R.id.setting_item_layout_0, R.id.setting_item_layout_1,
            R.id.setting_item_layout_2, R.id.setting_item_layout_3, R.id.setting_item_layout_4};
    private int[] toggleIds = new int[]{R.id.setting_toocle_0, R.id.setting_toocle_1, R.id.setting_toocle_2,
            R.id.setting_toocle_3, R.id.setting_toocle_4};
    private int[] iconIds = new int[]{R.id.setting_item_icon0, R.id.setting_item_icon1, R.id.setting_item_icon2,
            R.id.setting_item_icon3, R.id.setting_item_icon4};
    private RelativeLayout[] itemLayouts = new RelativeLayout[5];
    private ToggleButton[] toggleButtons = new ToggleButton[5];
    private ImageView[] itemIcons = new ImageView[5];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // 初始化控件
        backView = findViewById(R.id.setting_back_view);
        autoDeleteItem = findViewById(R.id.setting_item_view_0);
        onlyWifiItem = findViewById(R.id.setting_item_view_1);
        updateTipsItem = findViewById(R.id.setting_item_view_2);
        compatibleTipsItem = findViewById(R.id.setting_item_view_3);
        fansPermissionsItem = findViewById(R.id.setting_item_view_4);
        clearCacheView = findViewById(R.id.setting_clear_cache);
        cacheSizeText = (TextView) findViewById(R.id.cahce_size);
        diagnoseView = findViewById(R.id.setting_diagnose);
        feedbackView = findViewById(R.id.setting_feedback);
        aboutView = findViewById(R.id.setting_about);
        loginView = findViewById(R.id.setting_login);

        //初始化资源数组
        for (int i = 0; i < 5; i++) {
            itemLayouts[i] = (RelativeLayout) findViewById(itemLayoutIds[i]);
            toggleButtons[i] = (ToggleButton) findViewById(toggleIds[i]);
            itemIcons[i] = (ImageView) findViewById(iconIds[i]);
        }
        // 设置监听器
        backView.setOnClickListener(this);
        autoDeleteItem.setOnClickListener(this);
        onlyWifiItem.setOnClickListener(this);
        updateTipsItem.setOnClickListener(this);
        compatibleTipsItem.setOnClickListener(this);
        fansPermissionsItem.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
        diagnoseView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        // Listeners are attached before the stored values are applied below, so a listener also
        // receives the initial value whenever it differs from the toggle's current state.
        for (int i = 0; i < 5; i++) {
            toggleButtons[i].setOnCheckedChangeListener(new ToggleSwitchListener(this, toggleButtons[i],
                    itemIcons[i]));
        }
        //设置第五个条目的可见性
        if (UserAccount.getInstance().loggedIn) {
            fansPermissionsItem.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.VISIBLE);
        } else {
            fansPermissionsItem.setVisibility(View.GONE);
            loginView.setVisibility(View.GONE);
        }
        // Array index maps to setting: 0 autoDelete, 1 onlyWifi, 2 reaninTips, 3 compatibleTips, 4
        // fansPermissions.
        toggleButtons[0].setChecked(SettingInfo.getInstance().autoDelete);
        toggleButtons[1].setChecked(SettingInfo.getInstance().onlyWifi);
        toggleButtons[2].setChecked(SettingInfo.getInstance().reaninTips);
        toggleButtons[3].setChecked(SettingInfo.getInstance().compatibleTips);
        toggleButtons[4].setChecked(SettingInfo.getInstance().fansPermissions);

        double size = AndroidUtil.getCacheSizeMb(UIUtils.getContext());
        // Locale.US keeps a dot as the decimal separator so the text can equal "0.00MB" in
        // onClick; for example, 0.004 shows as "0.00MB" and 1.5 as "1.50MB".
        cacheSizeText.setText(String.format(Locale.US, "%.2f", size) + "MB");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.setting_back_view) {
            finish();
        } else if (id == R.id.setting_item_view_0) {
            // Clicking the toggle instead of setting its state sends a row tap through the same
            // change path as a direct tap on the toggle.
            toggleButtons[0].performClick();
        } else if (id == R.id.setting_item_view_1) {
            toggleButtons[1].performClick();
        } else if (id == R.id.setting_item_view_2) {
            toggleButtons[2].performClick();
        } else if (id == R.id.setting_item_view_3) {
            toggleButtons[3].performClick();
        } else if (id == R.id.setting_item_view_4) {
            toggleButtons[4].performClick();
        } else if (id == R.id.setting_clear_cache) {
            // Decides from the displayed text: "0.00MB" means nothing to clear, and any other text
            // starts a ClearCacheTask after showing "正在清理..".
            if ("0.00MB".equals(cacheSizeText.getText().toString())) {
                ToastUtils.show(this, "您已经清理过了", true, AndroidUtil.dpToPx(this, 10.0F));
            } else {
                cacheSizeText.setText("正在清理..");
                new ClearCacheTask(this).execute();//运行这个线程
            }
        } else if (id == R.id.setting_diagnose) {
            startActivity(new Intent(this, DiagnoseActivity.class));
        } else if (id == R.id.setting_feedback) {
            startActivity(new Intent(this, FeedBackActivity.class));
        } else if (id == R.id.setting_about) {
            // The about screen opens only when AppConfig.forceUpdateEnabled is true; otherwise the
            // tap does nothing.
            if (AppConfig.forceUpdateEnabled) {
                startActivity(new Intent(this, AboutActivity.class));
            }
        } else if (id == R.id.setting_login) {
            // Opens the login screen with toDest 0 under request code 103.
            Intent intent = new Intent(this, RegistAndLoginAcitivity.class);
            intent.putExtra("toDest", 0);
            startActivityForResult(intent, 103);
        }
    }

    @Override
    public void onPause() {
        // Saved here so toggle changes are persisted each time the screen is paused, whether it is
        // closing or going to the background.
        SettingInfo.getInstance().save();
        super.onPause();
        MAgent.onPageEnd("个人中心-设置");
    }

    @Override
    public void onResume() {
        super.onResume();
        MAgent.onPageStart("个人中心-设置");
    }
}
