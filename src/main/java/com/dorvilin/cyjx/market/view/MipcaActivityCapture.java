/*
 * Runs a barcode scanning screen: a camera preview on a SurfaceView, decoding through
 * CaptureHandler, and the decoded text returned to the caller. onResume opens the camera right
 * away when the preview surface exists, and otherwise waits for surfaceCreated. Both paths go
 * through initCamera, which opens the CameraManager driver and creates the CaptureHandler. onPause
 * quits the handler and closes the driver, so every resume reopens them. When a Result arrives,
 * handleDecodeResult beeps and vibrates, returns the text under the key "result" and finishes.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Button;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.MAgent;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.zxing.camera.CameraManager;
import com.dorvilin.cyjx.market.zxing.decoding.CaptureHandler;
import com.dorvilin.cyjx.market.zxing.decoding.InactivityTimer;
import com.dorvilin.cyjx.market.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * 描述: 二维码扫描界面
 */
public class MipcaActivityCapture extends Activity  implements
        SurfaceHolder.Callback {

    private CaptureHandler captureHandler;
    ViewfinderView viewfinder;
    /**
     * True only between surfaceCreated and surfaceDestroyed; onResume uses it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private String characterSet;
    private final MediaPlayer.OnCompletionListener
            beepListener = new BeepCompletionListener(this);

    private Vector<BarcodeFormat> decodeFormats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.camera);
        this.viewfinder = (ViewfinderView)this.findViewById(R.id.viewfinder_content);
        // Must run before any CameraManager.getInstance call in initCamera or onPause.
        CameraManager.init(this.getApplication());
        // 返回按钮监听
        Button mButtonBack = (Button) this.findViewById(R.id.button_back);
        mButtonBack.setOnClickListener(new CaptureCloseListener(this));

        this.hasSurface = false;
        this.inactivityTimer = new InactivityTimer(this);
    }

    @Override
    public void onBackPressed() {
        // The back key returns RESULT_OK with no data Intent, so the caller has to treat missing
        // data as no scan.
        this.setResult(Activity.RESULT_OK,null);
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) this
                .findViewById(R.id.preview_view);
        SurfaceHolder sh = surfaceView.getHolder();

        if (this.hasSurface) {
            this.initCamera(sh);
        } else {
            // The push-buffers type is required by old Android versions for a camera preview
            // surface; newer versions ignore it.
            sh.addCallback(this);
            sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        this.decodeFormats = null;
        this.characterSet = null;

        this.playBeep = true;
        AudioManager audioService = (AudioManager) this.getSystemService(
                AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns off the beep for
        // this resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            this.playBeep = false;
        }
        // The player is created only once and kept across resumes until onDestroy releases it.
        if (this.playBeep && this.beepPlayer==null) {
            // 播放音效有关
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            this.beepPlayer = new MediaPlayer();
            this.beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.beepPlayer.setOnCompletionListener(this.beepListener);

            AssetFileDescriptor file = this.getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                this.beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource has taken it. If preparing
                // fails, the player is released and set to null, and handleDecodeResult then skips
                // the beep.
                file.close();
                this.beepPlayer.setVolume(0.1f, 0.1f);
                this.beepPlayer.prepare();
            } catch (IOException e) {
                this.beepPlayer.release();
                this.beepPlayer = null;
            }
        }
        this.vibrate = true;

        MAgent.onResume(this);

        MAgent.onPageStart("搜索-二维码扫描");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.captureHandler != null) {
            // The handler is set to null so that the next initCamera builds a fresh one for the
            // reopened camera.
            this.captureHandler.quit();
            this.captureHandler = null;
        }
        CameraManager.getInstance().closeDriver();
        MAgent.onPause(this);

        MAgent.onPageEnd("搜索-二维码扫描");
    }

    @Override
    protected void onDestroy() {
        this.inactivityTimer.cancel();
        if (this.beepPlayer != null) {
            this.beepPlayer.release();
            this.beepPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 处理扫描结果
     * @param result 扫描结果
     */
    public final void handleDecodeResult(Result result) {
        this.inactivityTimer.onActivity();
        if (this.playBeep && this.beepPlayer != null) {
            this.beepPlayer.start();
        }
        if (this.vibrate) {
            Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
            // A 200 ms vibration confirms the scan.
            vibrator.vibrate(200);
        }
        String resultString = result.getText();
        // Empty text shows a toast and returns RESULT_OK with no data, the same result the back
        // key gives. Any other text goes back in the Intent's extras.
        if (resultString.equals("")) {
            ToastUtils.show(this, "Scan failed!", true, AndroidUtil.dpToPx(this, 10.0f));
            setResult(RESULT_OK,null);
        } else {
            // 数据返回
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", resultString);
            data.putExtras(bundle);
            this.setResult(RESULT_OK, data);
        }
        this.finish();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // If opening fails with an IOException or RuntimeException (for example, the camera is
        // held elsewhere), the method returns without a handler, so nothing is decoded until the
        // next resume.
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ignored) {
            return;
        } catch (RuntimeException ignored) {
            return;
        }
        if (this.captureHandler == null) {
            this.captureHandler = new CaptureHandler(this, this.decodeFormats,
                    this.characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The guard keeps a repeated surfaceCreated from opening the camera a second time.
        if (!this.hasSurface) {
            this.hasSurface = true;
            this.initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.hasSurface = false;
    }

    public final ViewfinderView getViewfinder() {
        return this.viewfinder;
    }

    /**
     * Returns null before the camera has opened and after onPause.
     */
    public final Handler getHandler() {
        return this.captureHandler;
    }

    public final void drawViewfinder() {
        this.viewfinder.drawViewfinder();
    }

}
