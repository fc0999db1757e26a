/*
 * Downloads one DownloadTask to "<package>_<versionCode>.apk" in the app data directory, resuming
 * partial files with an HTTP Range request. startDownload loops over attempts, at most ten. Before
 * each attempt it checks the task state and the network. It then downloads fresh, resumes, or
 * verifies an existing full-size file against the server, and stops on result 1. downloadToFile
 * streams the body and writes progress, speed, size and state into the shared task. Other code can
 * stop the copy by moving the task's state out of DOWNLOADING. Results: 1 done; 0 stopped, paused
 * or file removed; -2 failure; -3 HTTP 404.
 */
package com.dorvilin.cyjx.market.service.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.SpUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.MyDialogActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.MalformedInputException;

public final class DownloadControl {

    // 下载进度的每一次循环中的等待间隔
    private static final long WAITING_FOR_DOWNLOAD = 2000;
    private static final String TAG = "DownloadControl";
    /**
     * Returned for failed attempts; most paths that return it also set state ERROR, which ends
     * startDownload's loop at its next isFailed check.
     */
    private static final int CODE_DOWNLOAD_AGAIN = -2;
    /**
     * Returned when the server answers 404.
     */
    private static final int CODE_FILE_NO_FOUND = -3;
    /**
     * Bytes read per loop iteration in downloadToFile.
     */
    private static final int BUFFER_SIZE = 1024;
    /**
     * Connect and read timeouts are in milliseconds, as HttpURLConnection expects.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 5000;
    private Context context;
    private DownloadTask task;
    private DownloadCallback callback;
    /**
     * Upper bound on attempts in startDownload, counted whether or not each attempt made progress.
     */
    private static final int MAX_RETRY_COUNT = 10;
    /**
     * Pause in milliseconds between attempts.
     */
    private int retryDelayMs = 500;

    /**
     * The maxRetryCount argument is not stored; MAX_RETRY_COUNT is used instead. A null context
     * falls back to ContextUtil's, which is only used for the connectivity check.
     */
    public DownloadControl(Context context, DownloadTask downloadInfo, DownloadCallback callback, int maxRetryCount) {
        this.task = downloadInfo;
        this.callback = callback;
        if (context == null) {
            this.context = ContextUtil.getContext();
        } else {
            this.context = context;
        }
    }

    /**
     * Blocks the calling thread with network I/O and sleeps, so it has to run on a worker thread.
     * Calls onStart once, then onStop, onComplete or nothing depending on how the loop ends.
     */
    public final void startDownload() {
        callback.onStart();
        int count = 0;
        while (true) {
            // Reached only after ten attempts that did not return 1; the check after the loop
            // marks the task ERROR.
            if (count >= MAX_RETRY_COUNT) {//如果超过重连次数，同样会停止任务
                break;
            }

            if (task.isCanceled()) {//被主动停止
                Log.w(TAG, "Download is already stopped by user. Dont start again.");
                callback.onStop();
                break;
            } else if (task.isClickPaused()) {//手动暂停
                Log.w(TAG, "Download is already stopped by user. Dont start again.");
                callback.onStop();
                break;
            } else if (!AndroidUtil.isNetworkConnected(context)) {//没有网络
                Log.w(TAG, "Network is not available, dont download");
                task.state = DownloadState.NETWORK_TO_PAUSH;
                callback.onStop();
                break;
            } else if (task.isFailed()) {//下载失败
                callback.onStop();
                break;
            } else {
                // Must be DOWNLOADING before downloadToFile, whose copy loop only runs while
                // isRunning is true.
                task.state = DownloadState.DOWNLOADING; // 标记为下载中
            }

            // 执行下载
            String downloadUrl = task.downloadUrl;
            String saveFilePathReal = AndroidUtil.getAppDataDir();
            String packageName = task.packageName;
            int code = 0;
            if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(saveFilePathReal) || TextUtils.isEmpty(packageName)) {
                // 下载参数有误，直接失败
                Log.w(TAG, "process download param error url:" + downloadUrl + " saveFilePath:" + saveFilePathReal
                        + " packageName" + packageName);
                task.state = DownloadState.ERROR;
                code = CODE_DOWNLOAD_AGAIN;
            } else if (!isInsideDir(saveFilePathReal, packageName + "_" + task.versionCode + ".apk")) {
                // 文件名超出下载目录，直接失败
                Log.w(TAG, "process download param error saveFilePath:" + saveFilePathReal
                        + " packageName" + packageName);
                // A package name containing "../" would resolve outside the data directory and
                // fail isInsideDir; like bad parameters, this sets ERROR so the next loop pass
                // stops.
                task.state = DownloadState.ERROR;
                code = CODE_DOWNLOAD_AGAIN;
            } else {
                // For example packageName "com.example" with versionCode 12 gives
                // "com.example_12.apk".
                String saveFileNameReal = packageName + "_" + task.versionCode + ".apk";
                // 创建保存文件的目录
                File file = new File(saveFilePathReal);
                if (!file.isDirectory()) { // 不是目录的话
                    file.mkdirs(); // 创建
                }
                String saveFile = saveFilePathReal + File.separator + saveFileNameReal;
                // Stored on the task before any bytes arrive, so the path is known even for a
                // partial file.
                task.savePath = saveFile;
                File apkFile = new File(saveFilePathReal, saveFileNameReal);
                if (apkFile.exists()) {
                    // Treated as incomplete when no progress is recorded or the size differs from
                    // apkSize. For example, apkSize 1000, file 400 bytes and downloadedSize 400
                    // resumes with "bytes=400-".
                    if ((task.downloadedSize <= 0) || (apkFile.length() != task.apkSize)) { // 文件不合法，重新下载
                        // Only a file with no recorded progress is discarded; a negative
                        // downloadedSize keeps the file and resumes from its length.
                        if (task.downloadedSize == 0) {
                            apkFile.delete();
                        }
                        code = downloadToFile(downloadUrl, saveFile);
                    } else {//文件合法通知
                        Log.d(TAG, "haveFileInLocalHand file:" + task.savePath);
                        // Full-size file with progress recorded: compare it with the server's
                        // current length instead of downloading.
                        code = checkLocalFile(downloadUrl, apkFile);
                        if (code != 1) {
                            // checkLocalFile returns 0 only after it has deleted the mismatching
                            // file, so this download starts from byte 0.
                            if (code != 0) {
                                task.state = DownloadState.ERROR;
                            } else {
                                // 本地文件已失效，重新下载
                                apkFile.delete();
                                task.state = DownloadState.DOWNLOADING;
                                code = downloadToFile(downloadUrl, saveFile);
                            }
                        }
                    }
                } else {
                    code = downloadToFile(downloadUrl, saveFile);
                }

            }
            // 下载成功则结束，否则重试
            if (code == 1) {
                task.state = DownloadState.SUCCESS;
                break;
            }
            Log.d(TAG, "retry times " + count + "code " + code);
            try {
                Thread.sleep(retryDelayMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag for the caller; leaving here skips the retry-limit
                // handling below, so the task keeps its current state.
                Thread.currentThread().interrupt();
                break;
            }
            count++;
        }
        // count equals MAX_RETRY_COUNT only when the check at the top of the loop broke out.
        if (count == MAX_RETRY_COUNT && !task.isCompleted()) {
            Log.w(TAG, "try to connect too much. stop download now.");
            task.state = DownloadState.ERROR;
            callback.onStop();
        }
    }



    /**
     * Returns 1 only when the file on disk matches apkSize after the stream ends. Returns 0 when
     * the task was stopped, after a 416 deleted the file, or on IOException. Returns -2 or -3 on
     * other failures.
     */
    private int downloadToFile(String strUrl, String saveFile) {
        int resultCode = CODE_DOWNLOAD_AGAIN;
        InputStream inputStream = null;
        BufferedInputStream bis = null;
        FileOutputStream fous = null;
        BufferedOutputStream fos = null;
        try {
            // 目前已下载文件的大小
            long rangeLength = 0;
            File saveFileObj = new File(saveFile);
            // File.length gives 0 for a missing file, so a new download requests "bytes=0-".
            rangeLength = saveFileObj.length();
            if (rangeLength < 0) {// 读出文件大小异常，统一按未下载来处理
                rangeLength = 0;
            }

            HttpURLConnection conn = openConnection(strUrl);
            if (conn == null) {
                // openConnection returns null on failure; throwing routes it to the IOException
                // branch, which pauses instead of failing.
                throw new IOException("open connection failed: " + strUrl);
            }
            conn.setRequestProperty("Range", "bytes=" + rangeLength + "-");
            int status = conn.getResponseCode();
            // 206 means the server honoured the Range. 200 means it sent the whole file, so the
            // offset drops to 0 and the file is overwritten rather than appended.
            if (status == HttpURLConnection.HTTP_OK
                    || status == HttpURLConnection.HTTP_PARTIAL) {
                if (status == HttpURLConnection.HTTP_OK) {
                    rangeLength = 0;
                }
                if (task.apkSize == 0) {
                    // Learned once, as offset plus remaining length; for example 400 already on
                    // disk plus a Content-Length of 600 gives 1000.
                    task.apkSize = rangeLength + conn.getContentLength();
                }
                inputStream = conn.getInputStream();
                InputStream in = null;
                // 提示用户开启自安装辅助服务
                if(SpUtils.getBoolean(UIUtils.getContext(),"active_accessibility",true)){
                    // The dialog is handed to MyDialogActivity through a static setter before the
                    // activity is started.
                    MyDialogActivity.setDialog(new AccessibilityDialog(DownloadControl.this));
                    Intent intent = new Intent( UIUtils.getContext() , MyDialogActivity.class );
                    intent.putExtra("type",2);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    UIUtils.getContext().startActivity(intent);
                }

                in = bis = new BufferedInputStream(inputStream);
                // Appends only when resuming at a non-zero offset.
                fous = new FileOutputStream(saveFileObj, rangeLength > 0);
                fos = new BufferedOutputStream(fous);
                byte[] buffer = new byte[BUFFER_SIZE];
                int length = 0;
                long downloadSize = 0;
                long lastLogTime = 0;

                // Re-checked each chunk, so a pause or cancel set elsewhere ends the copy within
                // one read.
                while (task.isRunning()) {
                    // While APPDownloadService.isRunning is set, reading is held: speed is
                    // reported as 0 every WAITING_FOR_DOWNLOAD ms and the state is checked again.
                    if(APPDownloadService.isRunning){
                        try {
                            // 休眠waiting_for_download时间后在进行后续操作
                            task.speed = 0;
                            callback.onProgress();
                            Thread.sleep(WAITING_FOR_DOWNLOAD);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    if ((length = in.read(buffer, 0, buffer.length)) != -1) {// 正常读取
                        // lastLogTime of 0 marks the start of a new speed window.
                        if (lastLogTime == 0) {
                            lastLogTime = System.currentTimeMillis();
                        }
                        fos.write(buffer, 0, length);
                        rangeLength += length;
                        downloadSize += length;
                        long nowTime = System.currentTimeMillis();
                        long secondOffset = nowTime - lastLogTime;
                        if (secondOffset > 500) {
                            // Bytes per second over the window; for example 300,000 bytes in 600
                            // ms gives 300000 / 0.6 = 500,000. The window then resets.
                            task.speed = (long) (downloadSize / (secondOffset / 1000.0));
                            lastLogTime = 0;
                            downloadSize = 0;

                            callback.onProgress();
                        }
                        // 同步更新进度数据
                        task.downloadedSize = rangeLength;
                        task.downloadActiveTime = System.currentTimeMillis();
                    } else {
                        break;
                    }
                }
                // Flushed before the length check so buffered bytes are counted in
                // saveFileObj.length().
                fos.flush();
                fous.flush();
                // Still DOWNLOADING here means the stream reached its end rather than being
                // stopped.
                if (task.isRunning()) {// 下载成功,再检查下成品文件
                    task.speed = 0;
                    task.downloadedSize = 0;
                    if (saveFileObj.length() == task.apkSize) {//  下载完成
                        task.state = DownloadState.SUCCESS;
                        callback.onComplete();
                        resultCode = 1; // 下载成功
                    } else {
                        Log.w(TAG, "file size error f_l " + saveFileObj.length() + " r_l " + rangeLength + " eaSize " + task + task.apkSize);
                        task.state = DownloadState.ERROR; // 文件大小不符，标记失败
                        resultCode = CODE_DOWNLOAD_AGAIN;
                        task.speed = 0;
                        // A wrong-sized file is removed so a later start downloads from byte 0.
                        saveFileObj.delete();
                    }
                } else {
                    Log.w(TAG, "firstDownloadHand 下载任务被中止了");
                    // Stopped by a state change; the partial file is kept for a later Range
                    // resume.
                    resultCode = 0;
                    task.speed = 0;
                }
            } else if (status == 416) {// SC_REQUESTED_RANGE_NOT_SATISFIABLE
                Log.w(TAG, "continueDownload SC_REQUESTED_RANGE_NOT_SATISFIABLE");
                boolean successed = saveFileObj.delete(); // 删除无效的文件
                // If the file cannot be deleted, the same 416 would repeat on every attempt, so
                // the task fails instead.
                if (!successed) {// 文件删不掉，死循环了，停止下来
                    Log.w(TAG, "continueDownload file can not delete");
                    task.state = DownloadState.ERROR;
                    resultCode = CODE_DOWNLOAD_AGAIN;
                } else {
                    resultCode = 0;
                    task.state = DownloadState.NETWORK_TO_PAUSH;
                }
            } else {// Server error
                Log.w(TAG, "doDownload status is " + status);
                task.state = DownloadState.ERROR;
                if (status == 404) {
                    resultCode = CODE_FILE_NO_FOUND; // 文件不存在
                } else {
                    resultCode = CODE_DOWNLOAD_AGAIN;
                }
            }
        } catch (IOException e) {// 网络异常，暂停即可
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.flush();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fous != null) {
                try {
                    fous.flush();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            Log.w(TAG, "exception :" + "CODE_DOWNLOAD_AGAIN" + "  url is" + task.downloadUrl);
            task.state = DownloadState.NETWORK_TO_PAUSH;
            resultCode = 0;
        } finally {
            // Runs on every path, including success and exceptions.
            closeStreams(inputStream, bis, fous, fos);
        }
        return resultCode;
    }

    /**
     * 判断文件名是否位于指定目录之内。
     */
    private static boolean isInsideDir(String dir, String fileName) {
        try {
            // Canonical paths resolve "..", so for dir /data/x the name "../y.apk" gives
            // /data/y.apk, which lacks the /data/x/ prefix.
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, fileName).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            // The length test rejects a target that resolves to the directory itself.
            return target.startsWith(prefix) && target.length() > prefix.length();
        } catch (IOException e) {
            e.printStackTrace();
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    /**
     * 关闭指定的流及在使用该流时打开的其它流。
     */
    private static void closeStreams(InputStream inputStream,
                                     BufferedInputStream bis, FileOutputStream fous,
                                     BufferedOutputStream fos) {
        // Outer buffered streams close before the raw ones so pending bytes reach the file;
        // closing an already-closed FileOutputStream again has no effect.
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        if (fous != null) {
            try {
                fous.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bis != null) {
            try {
                bis.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only configures the request; the network call happens on the first getResponseCode or
     * getContentLength. Any exception leaves the result null.
     */
    private static HttpURLConnection openConnection(String strUrl) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("GET");
            conn.setRequestProperty(
                    "Accept",
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Referer", strUrl.toString());
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty(
                    "User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            conn.setRequestProperty("Connection", "Keep-Alive");
        } catch (MalformedInputException e1) {
            e1.printStackTrace();
        } catch (ProtocolException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return conn;
    }

    /**
     * 下载前检查本地文件是否完整：1 文件已经下载完成，0 文件已删除需重新下载，-2 检查失败
     */
    private int checkLocalFile(String strUrl, File file) {
        // Stays -2 when an exception occurs, including a null connection from openConnection, or
        // when a mismatching file cannot be deleted.
        int result = -2;

        long nowFileLength;
        HttpURLConnection connection = null;
        try {
            // 获取服务器上文件的长度
            connection = openConnection(strUrl);
            // Performs the request and reads Content-Length, which is -1 when the header is
            // absent.
            nowFileLength = connection.getContentLength();
            Log.d(TAG, "haveFileInLocalHand file.length()" + file.length() + " nowFileLength"
                    + nowFileLength);
            // On a match the task is finished without downloading, and its sizes are set from the
            // server length.
            if (file.length() == nowFileLength) {
                //task完成状态
                task.state = DownloadState.SUCCESS;
                task.downloadedSize = nowFileLength;
                task.apkSize = nowFileLength;
                callback.onComplete();

                result = 1;
            } else {
                Log.w(TAG, "haveFileInLocalHand file.length()" + file.length()
                        + " nowFileLength" + nowFileLength);
                // Returns 0 only if the stale file was really removed, so the caller never resumes
                // onto it.
                if (file.delete()) {
                    Log.w(TAG, "haveFileInLocalHand file delete success");
                    result = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnects on every path, since this connection is only used for its length.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

}
