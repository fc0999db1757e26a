/*
 * Starts getting an avatar picture. Message what 0 launches the camera to write into a fresh image
 * Uri, and what 1 launches an image picker. Both use request code 1, so the result handling cannot
 * tell them apart by code.
 */
package com.dorvilin.cyjx.market.view;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.UIUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class PhotoPickHandler implements Handler.Callback {
    final PersonalEditActivity activity;

    PhotoPickHandler(PersonalEditActivity personalEditActivity) {
        this.activity = personalEditActivity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Take a photo with the camera into a new image entry
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The timestamp, down to the second, becomes the new image's title or file name.
                String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
                // With external storage mounted, the Uri comes from inserting a MediaStore row;
                // otherwise it is a file Uri built from the timestamp name.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    ContentValues values = new ContentValues();
                    values.put("title", timeStamp);
                    this.activity.avatarUri = UIUtils.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    this.activity.avatarUri = Uri.fromFile(new File(timeStamp));
                }
                // "output" is the camera's output extra, so the picture is written to avatarUri,
                // which is kept on the activity.
                intent.putExtra("output", this.activity.avatarUri);
                this.activity.startActivityForResult(intent, 1);
                break;
            case 1:
                // Pick an existing image
                this.activity.startActivityForResult(AndroidUtil.createImagePickIntent(), 1);
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}
