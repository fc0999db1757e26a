/*
 * Shows the profile-editing screen as a vertical RecyclerView filled by PersonalEditAdapter, and
 * runs the avatar photo-to-crop-to-upload flow. onCreate builds a loading dialog, picks pageSize
 * from the account platform, then binds the views and the adapter. onResume rebuilds both and
 * refreshes the user through UserApi.login. Picked or captured images arrive in onActivityResult,
 * which hands a URI to CropAvatarActivity. setAvatar shows a bitmap and uploads it on a new
 * thread, and the static helpers move upload and update results back to the UI thread.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.DisplayImageOptionsUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;
import com.dorvilin.cyjx.market.view.widget.NicknameEditDialog;
import com.dorvilin.cyjx.market.view.widget.OptionPickerDialog;
import com.dorvilin.cyjx.market.view.widget.SignEditDialog;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

/**
 * 个人中心，用户编辑资料页面
 */
public class PersonalEditActivity extends Activity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView titleView;
    private TextView backButton;

    /**
     * Set by resolvePageSize to 6 on the OWEN platform and 3 otherwise. It is resolved before the
     * adapter is built in onCreate, and again on result code 101 before the adapter refresh.
     */
    public int pageSize = 6;

    /**
     * 点击事件的callback
     */
    PersonalEditClickListener callback = new PersonalEditClickListener(this);

    OptionPickerDialog photoPickerDialog;

    SignEditDialog progressOverlay;

    NicknameEditDialog avatarPickerDialog;

    /**
     * loading 动画
     */
    LoadingDialog loadingDialog;

    ImageView avatarView;
    PersonalEditAdapter adapter;

    /**
     * 拍摄图片的uri
     */
    Uri avatarUri;

    String cameraPath;

    String cropPath;

    /**
     * 图片加载类
     */
    UMImageLoader imageLoader = UMImageLoader.getInstance();
    /**
     * 个人用户对象
     */
    UserAccount userAccount = UserAccount.getInstance();

    int genderCode = 0;

    int defaultGender = 1;

    /**
     * Each of the three handlers forwards its messages to a callback class bound to this activity.
     * They are created while the activity is constructed on the main thread, so they dispatch on
     * the main Looper.
     */
    Handler uiHandler = new Handler(new NicknameSubmitHandler(this));

    Handler avatarHandler = new Handler(new SignatureSubmitHandler(this));

    Handler dataHandler = new Handler(new PhotoPickHandler(this));

    /**
     * 在UI线程中处理上传结果
     */
    static void showAvatarResult(PersonalEditActivity activity, int result) {
        // Wraps the result in a task run through UIUtils.runOnUiThread, so it may be called from a
        // worker thread such as the one setAvatar starts.
        UIUtils.runOnUiThread(new ShowUpdateResultTask(activity, result));
    }

    /**
     * 在UI线程中处理资料更新结果
     */
    static void showSignResult(PersonalEditActivity activity, int result) {
        UIUtils.runOnUiThread(new PersonalEditUpdateTask(activity, result));
    }

    /**
     * 开始创建activity
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_edit);

        //loading
        loadingDialog = new LoadingDialog(PersonalEditActivity.this, "正在加载...");
        // With both flags off, neither an outside tap nor the back key closes the dialog, so it
        // stays until code dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        // Runs before initAdapter so that pageSize already holds its platform value when the
        // adapter is created.
        resolvePageSize();
        //初始化
        initViews();
        initAdapter();
    }

    /**
     * 解析不同平台时，pageSize的大小
     */
    private void resolvePageSize() {
        // The constant is on the left, so a null platform falls to the else branch (3) instead of
        // throwing.
        if ("OWEN".equals(userAccount.platform)) {
            pageSize = 6;
        } else {
            pageSize = 3;
        }
    }

    /**
     * 处理选图、截图和签名编辑的返回结果
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branches only on resultCode and never checks requestCode. A crop result carrying
        // RESULT_OK would therefore also land here.
        if (resultCode == RESULT_OK) {
            Uri selectedPhotoUri = null;
            //优先使用返回数据中的图片
            if (data != null && data.getData() != null) {
                // Prefers the URI returned in the intent.
                selectedPhotoUri = data.getData();
            }

            //否则使用拍摄图片的uri
            if (selectedPhotoUri == null && avatarUri != null) {
                // Falls back to avatarUri, the stored capture target, for results whose intent
                // carries no data.
                selectedPhotoUri = avatarUri;
            }

            //如果url为null,则返回
            if (selectedPhotoUri == null) {
                // With neither source available there is nothing to crop.
                return;
            }

            //跳转至crop图片的activity
            Intent cropIntent = new Intent(PersonalEditActivity.this, CropAvatarActivity.class);
            cropIntent.putExtra("uri", selectedPhotoUri.toString());
            cropIntent.putExtra("type", 1);
            // Sends the URI as a string plus type 1 to the crop screen, with request code 2.
            startActivityForResult(cropIntent, 2);

        } else if (resultCode == 99) {
            // Result 99 reads register.png from the avatar directory and loads it asynchronously;
            // PersonalAvatarLoadListener receives the decoded image.
            String cachedAvatar = AndroidUtil.getAvatarDir() + File.separator + "register.png";
            imageLoader.loadImage(
                    ImageDownloader.Scheme.FILE.wrap(cachedAvatar),
                    DisplayImageOptionsUtils.getInstance().getOptionsC(),
                    new PersonalAvatarLoadListener(this));
        } else if (resultCode == 101) {
        	// Result 101 recomputes pageSize first, so the adapter refresh that follows sees the
        	// current platform value.
        	resolvePageSize();
            adapter.refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        //listview
        recyclerView = (RecyclerView) findViewById(R.id.rv_personal_list);
        //标题
        titleView = (TextView) findViewById(R.id.tv_title_name);
        //返回按钮
        backButton = (TextView) findViewById(R.id.tv_close_button);

        // Vertical orientation, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //设置一些属性
        backButton.setOnClickListener(this);
        titleView.setText("编辑资料");
    }

    /**
     * 刷新适配器，进而刷新界面
     */
    private void initAdapter() {
        adapter = new PersonalEditAdapter(PersonalEditActivity.this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 对用户中心的一些按钮进行监听
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        //关闭个人中心
        if (R.id.tv_close_button == v.getId()) {
            finish();
        }
    }

    /**
     * 重新初始化界面并更新用户信息
     */
    @Override
    protected void onResume() {
        super.onResume();

        //刷新
        initViews();
        initAdapter();

        //更新用户信息
        if (adapter != null) {
            // Fetches the account again using the stored uid and accessKey; UserInfoCallback
            // handles the response.
            UserApi.login(userAccount.uid, userAccount.accessKey, new UserInfoCallback(this));
        }
    }

    /**
     * 设置头像，并且异步上传到服务器去
     *
     * @param avatarBitmap bitmap
     */
    public final void setAvatar(Bitmap avatarBitmap) {

        // 设置头像信息
        if (avatarView != null) {
            // The image is updated only when avatarView has been assigned.
            avatarView.setImageBitmap(avatarBitmap);
        }

        //将头像异步传递到服务器中去
        if (avatarBitmap != null) {
            // The upload runs off the UI thread. A null bitmap clears the image above but is never
            // uploaded.
            Thread avatarT = new Thread(new AvatarUploadTask(this, avatarBitmap));
            avatarT.start();
        }

    }
}
