/*
 * Shows a camera preview and records one short MP4 clip, then returns the clip's file URI as the
 * activity result. The camera is opened in onCreate, reopened in onRestart, or in onResume when
 * onPause has released it. It is wrapped in a CameraPreview placed inside previewContainer. The
 * record button switches between prepareRecorder() plus start and stop plus releaseRecorder(),
 * while the recording flag and timerRun on handler follow that state. Confirm returns the file
 * with RESULT_OK only when not recording and the file exceeds 1000 bytes; back and close return
 * result 0.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.CameraPreview;
import com.dorvilin.cyjx.market.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraVideoActivity extends Activity implements View.OnClickListener {
    private Camera mCamera;
    private MediaRecorder mediaRecorder;
    private String videoFileName = "";
    private String videoPath;//视频文件全路径
    /**
     * Output file of the last prepareRecorder() call; confirm reads it to decide what to return.
     */
    File videoFile;
    private CameraPreview mPreview;
    ImageButton recordButton;
    Button confirmButton;
    FrameLayout previewContainer;
    RelativeLayout previewLayout;//camera preview layout
    ImageView closeButton;
    TextView hintText;//摄像机打开前提示语
    TextView timerText;//录像计时器
    TextView tipView;
    Handler handler;
    private String logTag = "hdf_text";
    /**
     * True only between a successful mediaRecorder.start() and the next stop, pause or close.
     */
    private Boolean recording = false;//录像状态
    int elapsedTime = 0;
    /**
     * Reset to 0 each time a recording starts.
     */
    int elapsedSeconds = 0;
    String errorMsg = "";
    String statusMsg = "";
    /**
     * Names come out as "video" + yyyyMMdd_HHmmss + ".mp4", so two recordings started in the same
     * second get the same file name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

    /**
     * 录像计时器
     */
    Runnable timerRun = new TimerRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_video_layout);
        previewContainer = (FrameLayout) findViewById(R.id.camera_preview);
        timerText = (TextView) findViewById(R.id.time_text);
        recordButton = (ImageButton) findViewById(R.id.record_button);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        closeButton = (ImageView) findViewById(R.id.close_camera);
        previewLayout = (RelativeLayout) findViewById(R.id.all_preview);
        hintText = (TextView) findViewById(R.id.hint_text);
        tipView = (TextView) findViewById(R.id.tip_textview);

        // Keeps the screen on while the camera screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,//屏幕常亮
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Create an instance of Camera
        mCamera = openCamera();
        handler = new Handler();
        // Create our Preview view and set it as the content of our activity.
        mPreview = new CameraPreview(this, mCamera, previewLayout);
        previewContainer.addView(mPreview);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The old preview is removed first so the container holds only one; because mCamera is set
        // again here, the following onResume skips its own reopen.
        previewContainer.removeAllViews();
        mCamera = openCamera();
        handler = new Handler();
        mPreview = new CameraPreview(this, mCamera, previewLayout);
        previewContainer.addView(mPreview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens only when onPause released the camera and onRestart did not reopen it, as in a
        // pause and resume without a stop.
        if (mCamera == null) {
            previewContainer.removeAllViews();
            mCamera = openCamera();
            mPreview = new CameraPreview(this, mCamera, previewLayout);
            previewContainer.addView(mPreview);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(logTag, "onPause");
        // The recorder is released first because releaseRecorder() calls mCamera.lock(), which
        // needs the camera still set; releasing the camera first would leave that call with null.
        releaseRecorder();
        if (recording) {
            handler.removeCallbacks(timerRun);
            recording = false;
            recordButton.setImageResource(R.drawable.recordvideo_start);
        }
        if (mCamera != null) {
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
    }

    // 通过静态方法获得camera实例
    private static Camera openCamera() {
        Camera c = null;
        try {
            // Camera.open() with no argument opens the first back-facing camera; any failure is
            // swallowed and null is returned.
            c = Camera.open();
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }
        return c;
    }

    /**
     * 准备mediaRecorder
     */
    private boolean prepareRecorder() {
        if (mCamera == null) {
            return false;
        }
        // Each call builds a fresh timestamped name, so every recording gets its own file unless
        // two start in the same second.
        videoFileName = "video"+ dateFormat.format(new Date()) +".mp4";
        videoPath = AndroidUtil.c() + File.separator + videoFileName;
        videoFile = new File(videoPath);
        // Missing directories and an empty file are created; an IOException is only printed and
        // preparation goes on.
        if (!videoFile.exists()) {
            videoFile.getParentFile().mkdirs();
            try {
                videoFile.createNewFile();//新建视频文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mediaRecorder = new MediaRecorder();//创建mediarecorder对象
        // Step 1: Unlock and set camera to MediaRecorder
        mCamera.unlock();
        mediaRecorder.setCamera(mCamera);

        // Step 2: Set sources
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOrientationHint(90);
        // Step 3: Set a CamcorderProfile
        CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        mediaRecorder.setProfile(profile);
        mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
        Log.d(logTag,"profile.videoFrameWidth:"+profile.videoFrameWidth+",profile.videoFrameHeight:"+profile.videoFrameHeight);
        mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        // Step 4: Set output file
        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());

        // Step 5: Set the preview output
        mediaRecorder.setMaxDuration(15000);//设置最大录像时长,毫秒
        mediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());
        mediaRecorder.setOnInfoListener(new RecorderInfoListener(this));

        // Step 6: Prepare configured MediaRecorder
        boolean result = false;
        try {
            mediaRecorder.prepare();
            result = true;
        } catch (IllegalStateException e) {
            Log.d(logTag, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            releaseRecorder();
            result = false;
        } catch (IOException e) {
            Log.d(logTag, "IOException preparing MediaRecorder: " + e.getMessage());
            handler.removeCallbacks(timerRun);
            releaseRecorder();
            result = false;
        }
        return result;
    }

    /**
     * 释放mediarecorder资源
     */
    private void releaseRecorder() {
        // The null check makes repeated calls harmless: after the first one, mediaRecorder is null
        // and nothing runs.
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            mCamera.lock();           // take camera access back from MediaRecorder
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result;
        // The switch reads the key from the event, not from the keyCode argument; back returns
        // result 0, which equals RESULT_CANCELED.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                setResult(0, getIntent());
                this.finish();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.confirm_button){
            if(recording){
                //still recording
                ToastUtils.a(getApplicationContext(), getResources().getString(R.string.stop_record_before_confirmation), true, 30);

            }else{
                // Files of 1000 bytes or less, or missing ones, are rejected with a toast, so an
                // empty file made by prepareRecorder() is never returned.
                if(videoFile != null && videoFile.exists()&& videoFile.length()>1000){//保证录像文件大于1000字节
                    Intent data = getIntent();
                    data.setData(Uri.fromFile(videoFile));
                    setResult(Activity.RESULT_OK, data);
                    this.finish();
                }else{
                    ToastUtils.a(CameraVideoActivity.this, getResources().getString(R.string.video_switch_error), true, 10);
                }
                confirmButton.setVisibility(View.VISIBLE);
            }

        }else if(v.getId() == R.id.record_button){
            if(recording){
                // MediaRecorder.stop() throws when too little data was recorded; then the confirm
                // button is hidden, and the recorder is released either way.
                if(mediaRecorder != null && mCamera != null) {
                    try{
                        mediaRecorder.stop();
                        confirmButton.setVisibility(View.VISIBLE);
                    } catch(Exception e){
                        e.printStackTrace();
                        confirmButton.setVisibility(View.GONE);
                    }
                    releaseRecorder();
                    mCamera.lock();//mediaRecorder主动停止后，mCamera需主动恢复
                    handler.removeCallbacks(timerRun);
                    recording = false;
                    recordButton.setImageResource(R.drawable.recordvideo_start);
                }
            }else{
                tipView.setVisibility(View.GONE);
                // initialize video camera
                if (prepareRecorder()) { // Camera is available and unlocked, MediaRecorder is prepared,
                    Log.d(logTag,"start");
                    elapsedSeconds = 0;
                    // Start recording
                    try{
                        mediaRecorder.start();
                        handler.postDelayed(timerRun, 1000);
                        recording = true;
                        recordButton.setImageResource(R.drawable.recordvideo_stop);
                        confirmButton.setVisibility(View.GONE);
                    } catch(Exception e){
                        Log.d(logTag, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
                        releaseRecorder();
                    }
                } else { //video record failed
                    Log.d(logTag,"start:fail");
                    handler.removeCallbacks(timerRun);
                    releaseRecorder();
                }
            }
        }else if(v.getId() == R.id.close_camera){
            if(recording){
                // A close during recording stops and releases the recorder before finishing with
                // result 0, so no clip is returned.
                mediaRecorder.stop();
                releaseRecorder();
                mCamera.lock();//mediaRecorder主动停止后，mCamera需主动恢复
                handler.removeCallbacks(timerRun);
                recording = false;
                recordButton.setImageResource(R.drawable.recordvideo_start);
                confirmButton.setVisibility(View.GONE);
            }
            setResult(0, getIntent());
            this.finish();
        }
    }
}
