/*
 * Downloads an update package on a background thread and reports the outcome through DTCallBack.
 * run() takes the pending NewVersion from OwnUpdateMgr.a() and streams the HTTP body into a fixed
 * temporary file. It then compares the file's length with the value NetworkUtil.a(response) gives.
 * On a match it copies the file to the path from NetworkUtil.a(true), stores that path in
 * newVersion.i, saves newVersion.a() through SetPreferences.b and calls onSuccess. Both callbacks
 * run on this worker thread, not the UI thread.
 */
package com.dorvilin.cyjx.market.util.ownupdate;

import android.util.Log;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.NetworkUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadThread extends Thread{
    private NewVersion newVersion;
    /**
     * Invoked without a null check, so the constructor must be given a non-null callback.
     */
    DTCallBack callBack;

    /**
     * Callers that touch views from these methods have to post back to the UI thread themselves,
     * since run() calls them on the download thread.
     */
    public interface DTCallBack {
        public void onSuccess();
        public void onFailure();
    }

    public DownloadThread(DTCallBack cb){
        callBack = cb;
    }

    @Override
    public void run() {
        // With no pending version the thread ends at once and neither callback is called.
        newVersion = OwnUpdateMgr.a();
        if(newVersion != null){
            // An exception from building the request or the client is caught only by this outer
            // try, so it is printed and no callback fires.
            try {
                Log.d("DownloadThread", "start download ");
                HttpGet request = NetworkUtil.a(newVersion.b, -1L);

                DefaultHttpClient httpClient = NetworkUtil.a();

                HttpEntity entity = null;
                InputStream inputStream = null;
                BufferedInputStream bInputStream = null;
                FileOutputStream fOutputStream = null;
                BufferedOutputStream bOutputStream = null;
                try {
                    HttpResponse response = httpClient.execute(request);
                    int statusCode = response.getStatusLine().getStatusCode();
                    // Any status but 200, for example 206 or 404, counts as a failure; the early
                    // return still runs the finally block that closes the streams.
                    if (statusCode != HttpStatus.SC_OK) {
                        Log.w("DownloadThread", "下载失败了 状态码是" + statusCode);
                        notifyFailure();
                        return;
                    }

                    entity = response.getEntity();
                    boolean bIsStream = entity.isStreaming();
                    if (!bIsStream) {
                        Log.w("DownloadThread","httpdownload stream is null");
                        notifyFailure();
                        return;
                    }
                    inputStream = entity.getContent();
                    if (inputStream == null) {
                        Log.w("DownloadThread",
                                "httpdownload content is null");
                        notifyFailure();
                        return;
                    }

                    // Expected byte count, checked against the written file once the copy loop
                    // ends.
                    long fileLength = NetworkUtil.a(response);

                    bInputStream = new BufferedInputStream(inputStream);
                    // 下载到临时目录
                    String tempPath = AndroidUtil.b() + File.separator + "_tempexamplehelper.apk";
                    File oldTempFile = new File(tempPath);
                    if(oldTempFile.exists()){
                        oldTempFile.delete();
                    }
                    File targetFile = new File(tempPath);
                    targetFile.createNewFile();

                    fOutputStream = new FileOutputStream(targetFile);
                    bOutputStream = new BufferedOutputStream(fOutputStream);

                    byte[] buffer = new byte[1024];
                    int readLength = -1;
                    // Copies up to 1024 bytes per read until read returns -1 at end of stream.
                    while ((readLength = bInputStream.read(buffer)) != -1) {
                        bOutputStream.write(buffer, 0, readLength);
                    }
                    // Flushing pushes the buffered tail to the file before its length is measured;
                    // without it, the last partial buffer could be missing and the check below
                    // would fail.
                    bOutputStream.flush();

                    // If the response reports 1048576 bytes but 1048000 arrive, the lengths
                    // differ, so the temp file is deleted and onFailure is called.
                    if (targetFile == null || targetFile.length() != fileLength){
                        Log.w("DownloadThread", "文件下载数据不一致");
                        targetFile.delete();
                        notifyFailure();
                    }else {
                        // The temp file is removed only after a successful copy; if the copy fails
                        // it stays until the next run deletes it.
                        String savePath = NetworkUtil.a(true);
                        File mFile = new File(savePath);
                        boolean copySuccess = copyFile(targetFile, mFile);
                        if(copySuccess) {
                            newVersion.i = savePath;
                            SetPreferences.b(newVersion.a());
                            targetFile.delete();
                            callBack.onSuccess();
                        } else {
                            notifyFailure();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailure();
                } finally{
                    // Runs on success, on failure and on each early return, so every stream and
                    // the entity are passed to NetworkUtil.a whatever path was taken.
                    NetworkUtil.a(inputStream, bInputStream, fOutputStream, bOutputStream, entity);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyFailure(){
        callBack.onFailure();
    }

    /**
     * Copies the whole source with one transferTo from offset 0, returning false on IOException
     * and true otherwise; both streams and channels are closed in finally either way.
     */
    private boolean copyFile(File source, File dest) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
		FileInputStream input = null;
		FileOutputStream output = null;
        try {
			input = new FileInputStream(source);
			output = new FileOutputStream(dest);
            inputChannel = input.getChannel();
            outputChannel = output.getChannel();
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return false;
        } finally {
            closeQuietly(input, output, inputChannel, outputChannel);
        }
        return true;
	}

	/**
	 * Each non-null resource is closed in its own try, so one failing close is printed and the
	 * remaining ones are still closed.
	 */
	private static void closeQuietly(FileInputStream input, FileOutputStream output, FileChannel inChannel,  FileChannel outChannel){
		if(null != input){
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(null != output){
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(null != inChannel){
			try {
				inChannel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(null != outChannel){
			try {
				outChannel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
