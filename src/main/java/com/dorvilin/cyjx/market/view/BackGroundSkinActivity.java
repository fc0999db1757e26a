/*
 * Lets the user choose a background skin. A BackGroundSkinLoadingPager hosts a RecyclerView that
 * SkinAdapter fills from skinUrls. This activity is the pager's RetryCallback, and onRetry
 * requests the skin list with a SkinDataCallback. showResult and showError post their tasks onto
 * the UI thread. Every preview goes through openSkinPreview to ModeChangeActivity with a type: 0
 * for the current user picture, 1 for a list pick, and 2 for a cropped local image. A gallery pick
 * is cropped first by CropAvatarActivity.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.PageListRequest;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.baseloading.BackGroundSkinLoadingPager;
import com.dorvilin.cyjx.market.view.baseloading.RetryCallback;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackGroundSkinActivity extends Activity implements View.OnClickListener, RetryCallback {
    private TextView chooseButton;
    SkinAdapter skinAdapter;
    private TextView backText;
    /**
     * Created once with the activity and kept for the whole lifetime of the screen.
     */
    SkinItemClickListener callback = new SkinItemClickListener(this);
    List<String> skinUrls = new ArrayList<>();
    private RecyclerView skinList;
    List<String> skins;
    private TextView titleText;
    BackGroundSkinLoadingPager loadingPager;
    UMImageLoader imageLoader = UMImageLoader.getInstance();
    private TextView rightText;

    final void showResult() {
        UIUtils.runOnUiThread(new ShowResultTask(this));
    }

    static void previewSelectedSkin(BackGroundSkinActivity activity, String imagePath, int type) {
        // the given type is ignored; skins picked from the list always open with type 1
        activity.openSkinPreview(imagePath, 1);
    }

    final void showError() {
        UIUtils.runOnUiThread(new ShowErrorTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_skin);
        this.skinAdapter = new SkinAdapter(this, this.skinUrls);
        this.loadingPager = (BackGroundSkinLoadingPager) findViewById(R.id.pager_loading);
        // Registering this activity as the RetryCallback is what links the pager to onRetry and
        // its list request.
        this.loadingPager.setRetryCallback(this);
        this.skinList = this.loadingPager.recyclerView;
        this.titleText = (TextView) findViewById(R.id.text_reviewlist_title);
        this.backText = (TextView) findViewById(R.id.text_reviewlist_back);
        this.chooseButton = (TextView) findViewById(R.id.button_skin_choose);
        this.rightText = (TextView) findViewById(R.id.text_reviewlist_right);
        this.rightText.setVisibility(View.VISIBLE);
        this.rightText.setOnClickListener(this);
        this.backText.setOnClickListener(this);
        this.chooseButton.setOnClickListener(this);
        this.titleText.setText("背景设置");
        this.skinAdapter = new SkinAdapter(this, this.skinUrls);
        this.loadingPager.createContentView();
        this.skinList.setAdapter(this.skinAdapter);
        // Starts the pager's loading state after the adapter is attached to the list.
        this.loadingPager.startLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches only on resultCode, not requestCode. RESULT_OK is treated as carrying a picked
        // image URI, which is sent on to CropAvatarActivity with type 2 under request code 2.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Intent intent = new Intent(this, CropAvatarActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("uri", uri.toString());
            startActivityForResult(intent, 2);
        } else if (resultCode == 99) {
            openSkinPreview(ImageDownloader.Scheme.FILE.wrap(AndroidUtil.getAvatarDir() + File.separator + "skin.png"), 2);
        } else if (resultCode == 88) {
            // Code 88 closes this screen as well.
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_reviewlist_back) {
            finish();
        } else if (v.getId() == R.id.button_skin_choose) {
            // Request code 1 is the gallery pick, whose RESULT_OK leads into the crop step above.
            startActivityForResult(AndroidUtil.createImagePickIntent(), 1);
        } else if (v.getId() == R.id.text_reviewlist_right) {
            openSkinPreview(UserAccount.getInstance().userPic, 0);
        }
    }

    final void openSkinPreview(String imagePath, int type) {
        Intent intent = new Intent(this, ModeChangeActivity.class);
        intent.putExtra("skinurl", imagePath);
        intent.putExtra("type", type);
        // All previews use request code 3, so their outcome comes back through onActivityResult.
        startActivityForResult(intent, 3);
    }

    @Override
    public final void onRetry() {
        new PageListRequest().fetchPageList(1, new SkinDataCallback(this));
    }

    @Override
    protected void onDestroy() {
        if (this.loadingPager != null) {
            // Stops the pager's loading animation before the activity is torn down.
            this.loadingPager.stopLoadingAnimation();
        }
        super.onDestroy();
    }
}
