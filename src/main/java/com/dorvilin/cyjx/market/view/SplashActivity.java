/*
 * Runs the launch screen. onCreate either hands off to AndroidUtil.interceptLaunch, or starts the
 * login, config and update requests, lays out the logo panels, queues delayed handler messages and
 * picks a stored splash banner. showNextAd walks the stored banner list from the saved position,
 * wrapping once, and asks prepareAd whether each banner is inside its date window. The first ready
 * banner goes to showAd, which posts it to the handler as what 0, at most once. goHome starts
 * HomeActivity, saves the position after the shown banner and finishes, so successive launches
 * rotate through the banners. applyAdList replaces the stored list and starts a
 * PreloadImagesRunnable thread for each banner that dropped out.
 */
package com.dorvilin.cyjx.market.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.InstalledAppsRequest;
import com.dorvilin.cyjx.market.service.api.MarketApi;
import com.dorvilin.cyjx.market.service.api.UpdateCheckRequest;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.model.Banner;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.HYApplication;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.SetPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 欢迎界面，负责初始化并展示闪屏广告
 */
@SuppressWarnings("deprecation")
public class SplashActivity extends FragmentActivity {
    
    /* Handler 消息类型 */
    private final int STATE_0 = 0;
    private final int STATE_1 = 1;
    private final int STATE_2 = 2;
    private final int STATE_3 = 3;
    /**
     * STATE_4 and STATE_5 are queued in onCreate for 200 ms and 10 000 ms after start, and STATE_0
     * carries the chosen Banner in msg.obj.
     */
    private final int STATE_4 = 4;
    private final int STATE_5 = 5;

    /**
     * Read once when the class loads and shared by every instance.
     */
    public static int sdkInt = android.os.Build.VERSION.SDK_INT;

    LinearLayout rootLayout;
    ImageView splashImage;
    TextView skipText;
    ImageView logoImage;
    List<ImageView> rightIcons;
    List<LinearLayout> leftPanels;
    /**
     * Index into the stored banner list. onCreate loads it from preferences, showAd overwrites it
     * with the index actually shown, and goHome saves it plus one, so the next launch starts at
     * the following banner.
     */
    int adIndex = 0;
    Banner currentItem;

    /** 检查安装包升级回调 */
    private SplashUpdateCallback listener = new SplashUpdateCallback(this);

    /**
     * The handler is created while the activity is constructed, so it is bound to that thread's
     * looper, and all messages posted below are handled there in send order.
     */
    Handler handler = new Handler(new SplashHandlerCallback(this));

    
    /** 一天的毫秒数 */
    private final long DAY_MILLIS = 86400000;
    /** 标记广告是否已经展示了 */
    boolean adShown = false;

    /**
     * 按 logoImage 的宽高比裁剪图片，保留底部区域
     */
    static Bitmap cropToImageRatio(SplashActivity activity, Bitmap bitmap) {
        // Before layout the measured width is 0, so the bitmap comes back untouched rather than
        // dividing by zero.
        if (activity.logoImage.getMeasuredWidth() != 0) {
            // Height that matches the logo's aspect ratio at the bitmap's width. For example, a
            // 1080x1920 bitmap and a 540x720 logo give 1080*720/540 = 1440, so rows 480 to 1919
            // are kept, which is the bottom 1440 rows.
            int height = bitmap.getWidth() * activity.logoImage.getMeasuredHeight() / activity.logoImage.getMeasuredWidth();
            if (bitmap.getHeight() - height > 0 && height != bitmap.getHeight()) {
                Bitmap cropped = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - height, bitmap.getWidth(), height);
                // The source bitmap is recycled, so callers must use only the returned bitmap.
                // When no crop happens, the same object comes back.
                bitmap.recycle();
                bitmap = cropped;
            }
        }
        return bitmap;
    }

    /**
     * 对新列表中已不存在的旧广告启动清理任务
     */
    static void cleanUpRemovedBanners(SplashActivity activity, List<Banner> banners) {
        // The old list must be read before clearBanners wipes the stored entries.
        List<Banner> oldBanners = SetPreferences.getSplashInfo(activity, false);
        SetPreferences.clearBanners(activity);
        Set<Object> ids = new HashSet<>();
        // A null or empty new list leaves ids empty, so every old banner counts as removed.
        if (banners != null && banners.size() > 0) {
            for (Banner banner : banners) {
                ids.add(banner.getId());
            }
        }
        for (Banner banner : oldBanners) {
            if (!ids.contains(banner.getId())) {
                // Each removed banner gets its own thread.
                new Thread(new PreloadImagesRunnable(activity, banner)).start();
            }
        }
    }

    /**
     * 跳转到首页并记录下一次要展示的广告位置
     */
    static void goHome(SplashActivity activity) {
        // Guards against a second call after finish(), so HomeActivity is started only once.
        if (!activity.isFinishing()) {
            MAgent.onPageEnd("欢迎界面");
            MAgent.onPause(activity);
            activity.startActivity(new Intent(activity, HomeActivity.class));
            // Pre-increment saves the slot after the shown one. If banner 2 was shown, 3 is saved,
            // and showNextAd wraps it to 0 when the list has only 3 entries.
            SetPreferences.saveSplashPosition(activity, ++activity.adIndex);
            activity.finish();
        }
    }

    /**
     * 跳过闪屏，进入首页
     */
    final void skipSplash() {
        goHome(this);
    }

    /**
     * 按广告图控件的比例处理闪屏图片
     */
    final Bitmap processSplashBitmap(Bitmap bitmap) {
        return cropToImageRatio(this, bitmap);
    }

    /**
     * 清理已下线的广告图片，并保存新的广告列表
     */
    final void applyAdList(List<Banner> banners) {
        // The order matters: cleanUpRemovedBanners reads and clears the old entries before
        // saveSplashInfo writes.
        cleanUpRemovedBanners(this, banners);
        SetPreferences.saveSplashInfo(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        rightIcons = new ArrayList<ImageView>();
        leftPanels = new ArrayList<LinearLayout>();
        rightIcons.clear();
        leftPanels.clear();

        splashImage = (ImageView) findViewById(R.id.btv_welcome_panels);
        logoImage = (ImageView) findViewById(R.id.btv_welcome_logo);
        skipText = (TextView) findViewById(R.id.btv_welcome_adskip);
        rootLayout = (LinearLayout) findViewById(R.id.lv_welcome_root);

        // Icons are added in a fixed, non-sequential panel order, and any code that reads
        // rightIcons by index depends on this order.
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel6_little));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel6_mid));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel6_large));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel5_mid));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel5_large));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel5_little));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel4_large));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel4_mid));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel4_little));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel3_little));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel3_large));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel3_mid));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel2_mid));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel2_large));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel1_large));
        rightIcons.add((ImageView) findViewById(R.id.btv_welcome_symbol_panel1_mid));

        // leftPanels index i holds panel i+1, which the padding calls below rely on.
        leftPanels.add((LinearLayout) findViewById(R.id.lv_welcome_panel1));
        leftPanels.add((LinearLayout) findViewById(R.id.lv_welcome_panel2));
        leftPanels.add((LinearLayout) findViewById(R.id.lv_welcome_panel3));
        leftPanels.add((LinearLayout) findViewById(R.id.lv_welcome_panel4));
        leftPanels.add((LinearLayout) findViewById(R.id.lv_welcome_panel5));
        leftPanels.add((LinearLayout) findViewById(R.id.lv_welcome_panel6));

        skipText.setOnClickListener(new SplashSkipListener(SplashActivity.this));

        // When the launch is intercepted, nothing below runs: no login, no handler messages and no
        // banner.
        if (AndroidUtil.shouldInterceptLaunch(SplashActivity.this)) {
            AndroidUtil.interceptLaunch(SplashActivity.this);
        } else {
            UserApi.login(UserAccount.getInstance().uid, UserAccount.getInstance().accessKey,
                    new SplashCallbackSaveUser(this));

            MarketApi.getCachedConfig(null);
            // Resets the shared installed-apps paging so the next request starts from page 1.
            InstalledAppsRequest.pageNumber = 1;
            if (SetPreferences.isFirstLoadOrUpgrade(this)) {
                AndroidUtil.refreshShortcuts(SplashActivity.this);
            }

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            // Stores the screen size in dp for other screens, e.g. 1080 px at density 3.0 gives
            // 360 dp. The cast truncates.
            HYApplication.screenWidthDp = (int) (dm.widthPixels / density);
            HYApplication.screenHeightDp = (int) (dm.heightPixels / density);

            adIndex = SetPreferences.getSplashPosition(this);
            splashImage.setImageResource(R.drawable.splash_main_logo); // 显示闪屏图
            // The padding is a fraction of the screen dimension, using integer math. With 1280,
            // panels 1 and 5 both get 155 px of top padding, and panels 3 and 6 get 40 px of
            // bottom padding.
            leftPanels.get(0).setPadding(0, AndroidUtil.getScreenDimension(this, false) * 93 / 768, 0, 0);
            leftPanels.get(4).setPadding(0, AndroidUtil.getScreenDimension(this, false) * 31 / 256, 0, 0);
            leftPanels.get(2).setPadding(0, 0, 0, AndroidUtil.getScreenDimension(this, false) / 32);
            leftPanels.get(5).setPadding(0, 0, 0, AndroidUtil.getScreenDimension(this, false) / 32);
            handler.sendEmptyMessageDelayed(STATE_4, 200);
            // 5 * 2000 is 10 000 ms.
            handler.sendEmptyMessageDelayed(STATE_5, 5 * 2000);
            // Runs after the delayed messages are queued. The banner message is sent with no
            // delay, so it is handled before the 200 ms one.
            showNextAd();

            // 检查升级
            UpdateCheckRequest request = new UpdateCheckRequest();
            request.checkUpdate(listener);
        }
    }

    /**
     * 获取下一个展示的广告
     */
    final void showNextAd() {
    	
        List<Banner> banners = SetPreferences.getSplashInfo(this, false);

        // With no stored banners, nothing is posted and adShown stays false.
        if (banners == null || banners.isEmpty()) {
            return;
        }
        int bannerCount = banners.size();

        // A saved position past the end restarts at 0, e.g. position 3 with 3 banners.
        if (adIndex > bannerCount - 1) { // 如果展示完了最后一个，重新从第一页开始
            adIndex = 0;
        }

        int curIndex = adIndex;

        // 从当前位置继续往后展示
        for (int i = adIndex; i < bannerCount; i++) {
            Banner item = banners.get(i);
            boolean readyForShow = prepareAd(item);
            if (readyForShow) {
                showAd(item, i);
                return;
            }
        }

        // 如果后续的不可用，就从头找到当前位置
        for (int j = 0; j < curIndex; j++) {
            Banner item = banners.get(j);
            boolean readyForShow = prepareAd(item);
            if (readyForShow) {
                showAd(item, j);
                return;
            }
        }
    }

    /**
     * 展示广告
     * 
     * @param item 待展示的广告
     * @param index 广告在列表中的位置
     */
    private void showAd(Banner item, int index) {
        if (!adShown) {
            // Records the index really shown, which may differ from the saved one, so goHome
            // advances from there.
            adIndex = index;
            adShown = true;
            Message msg = handler.obtainMessage();
            msg.obj = item;
            msg.what = STATE_0;
            handler.sendMessage(msg);
        }
    }

    /**
     * 为展示广告，做一点数据的处理
     * 
     * @param banner 待展示的广告
     * @return 返回是否可以正常展示，true可以展示，false不能
     */
    private static boolean prepareAd(Banner banner) {
        boolean isShow = false;

        long nowTime = System.currentTimeMillis();
        // Start and end dates are in seconds. A banner qualifies once it has started and until one
        // day after its end date; an end date 12 hours ago still passes because it is later than
        // now minus 24 hours. A null banner is rejected.
        if (banner != null && banner.getStartDate() * 1000L < nowTime && banner.getEndDate() * 1000L > nowTime - 24 * 60 * 60 * 1000) {
            isShow = true;

            // Rewrites the positions of exactly two buttons in place on the Banner object. The
            // pairs (2,5) and (8,11) become (13,14) and (15,16) in either order, keeping the
            // pairing. Other pairs are left alone, and a second pass changes nothing because 13 to
            // 16 match no case.
            if (banner.getButtons() != null && 2 == banner.getButtons().size()) {
                int pos1 = banner.getButtons().get(0).getPos();
                int pos2 = banner.getButtons().get(1).getPos();
                if (pos1 == 2 && pos2 == 5) {
                    banner.getButtons().get(0).setPos(13);
                    banner.getButtons().get(1).setPos(14);
                } else if (pos1 == 5 && pos2 == 2) {
                    banner.getButtons().get(0).setPos(14);
                    banner.getButtons().get(1).setPos(13);
                } else if (pos1 == 8 && pos2 == 11) {
                    banner.getButtons().get(0).setPos(15);
                    banner.getButtons().get(1).setPos(16);
                } else if (pos1 == 11 && pos2 == 8) {
                    banner.getButtons().get(0).setPos(16);
                    banner.getButtons().get(1).setPos(15);
                }
            }
        }

        return isShow;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking, paired with the onPageEnd and onPause calls in goHome.
        MAgent.onPageStart("欢迎界面");
        MAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        int code = event.getKeyCode();
        switch (code) {
        // Back is consumed by returning true, so the user cannot leave the splash with it. Every
        // other key goes to super.
        case KeyEvent.KEYCODE_BACK:
            break;
        default:
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
