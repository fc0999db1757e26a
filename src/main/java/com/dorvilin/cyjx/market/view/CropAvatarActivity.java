/*
 * Lets the user crop an image, given as a "uri" string extra, into an avatar (type 1) or a skin
 * (type 2). onCreate picks a title and output size for the type and starts loading the image
 * through UMImageLoader with an AvatarLoadingListener. The pick button starts an image picker, and
 * a successful result replaces imageUri and loads the new image. Confirm shows a LoadingDialog and
 * hands cropping to CropAvatarRunnable on the shared thread pool; saveCroppedBitmap then writes
 * the result according to cropType, and the handler wraps a CropImageHandler bound to this
 * activity.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.ThreadManager.ThreadPoolManager;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;
import com.edmodo.cropper.CropImageView;

public class CropAvatarActivity extends Activity implements View.OnClickListener {
    Button confirmButton;
    CropImageView cropImageView;
    String imageUri;
    LoadingDialog loadingDialog;
    private TextView tipView;
    private TextView titleView;
    private Button pickButton;

    /**
     * Set per type in onCreate; any type other than 1 or 2 keeps these 10 by 10 defaults.
     */
    int outputWidth = 10;
    int outputHeight = 10;
    int cropType = 1;
    private String pageTitle;

    Handler handler = new Handler(new CropImageHandler(this));

    // Lets the helper classes in this package read the rotation of a picked image.
    static int readImageRotation(CropAvatarActivity activity, Uri uri) {
        return activity.resolveImagePath(uri);
    }

    // Saves the cropped bitmap as avatar (type 1) or skin (type 2).
    static void saveCroppedBitmap(CropAvatarActivity activity, Bitmap bitmap) {
        switch (activity.cropType) {
            case 1:
                AndroidUtil.saveRegisterImage(bitmap);
                break;
            case 2:
                AndroidUtil.saveSkinImage(bitmap);
                break;
            default:
                break;
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop_avatar);
        Intent intent = getIntent();
        imageUri = intent.getStringExtra("uri");
        // A missing extra means avatar cropping.
        cropType = intent.getIntExtra("type", 1);
        switch (cropType) {
            case 1:
                pageTitle = "头像选择";
                outputWidth = 10;
                outputHeight = 10;
                break;
            case 2:
                pageTitle = "皮肤选择";
                outputWidth = 720;
                outputHeight = 536;
                break;
        }
        // An unknown type leaves pageTitle unset, so the avatar title is used; saveCroppedBitmap
        // saves nothing for such a type.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "头像选择";
        }

        cropImageView = (CropImageView)findViewById(R.id.cropImage);
        tipView = (TextView)findViewById(R.id.tips);
        // The title view carries the back_button id, so tapping it reaches the finish branch of
        // onClick.
        titleView = (TextView)findViewById(R.id.back_button);
        pickButton = (Button) findViewById(R.id.pick_btn);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        titleView.setOnClickListener(this);
        pickButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        tipView.setText(pageTitle);
        loadImage(imageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK keeps the current image.
        if (resultCode == RESULT_OK) {
            imageUri = data.getData().toString();
            loadImage(imageUri);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadImage(String imageUri) {
        UMImageLoader.getInstance().loadImage(imageUri,new AvatarLoadingListener(this));
    }

    /**
     * Gets a file path for the image so its EXIF rotation can be read. When the "_data" column is
     * missing or the cursor is empty, getString throws and the path comes from getRealPathFromUri
     * instead. A null cursor or null path gives rotation 0.
     */
    private int resolveImagePath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String path;
        if (cursor != null) {
            cursor.moveToFirst();
            try {
                path = cursor.getString(cursor.getColumnIndex("_data"));
            } catch (Exception e) {
                path = AndroidUtil.getRealPathFromUri(this, uri);
            }
            cursor.close();
            if (path != null) {
                return AndroidUtil.getExifRotation(path);
            }

        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (R.id.confirm_btn == v.getId()) {
            // The dialog is created on the first confirm and reused on later ones.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, "请稍等...");
            }
            loadingDialog.show();
            // Cropping and saving run off the main thread so the dialog keeps animating.
            ThreadPoolManager.getInstance().getThreadPoolProxy().execute(new CropAvatarRunnable(this));
        } else if(R.id.pick_btn == v.getId()) {
            // Request code 1; onActivityResult checks only the result code.
            startActivityForResult(AndroidUtil.createImagePickIntent(),1);
        }else if (R.id.back_button == v.getId()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MAgent.onPageStart("个人中心-修改头像");
        MAgent.onResume(this);
    }

}
