/*
 * Downloads the app's own update APK on a background thread and reports progress to registered
 * handlers. startDownload adds a handler to a shared static list. Unless the version reports busy,
 * it also starts an ApkDownloadThread that runs downloadOwnApk. That method streams the body into
 * a temp file, checks its size against Content-Length and copies it to the final path; the notify
 * methods set version.state to DOWNLOADING, DOWNLOADED or FAIL. The handler list is emptied when
 * each run ends, so handlers must register again for the next run.
 */
package com.dorvilin.cyjx.market.util.ownupdate;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.charset.MalformedInputException;
import java.util.ArrayList;
import java.util.List;

public class Downloader {

  /**
   * Guarded by synchronizing on the list itself; each notify method loops over it while holding
   * that lock.
   */
  static final List<StateChangeHandler> stateChangeHandlers =
      new ArrayList<StateChangeHandler>();

  static void downloadOwnApk(NewVersion version) {

    File tempF = null, destF = null;
    FileOutputStream fos = null;
    InputStream inStream = null;
    BufferedInputStream bis = null;
    BufferedOutputStream bos = null;
    String destPath = "";
    try {
      destF = new File(destPath = NetworkUtil.getOwnApkPath(false));
      // An existing file at the final path counts as already downloaded; its size and content are
      // not checked.
      if (destF.exists()) {
        android.util.Log.i("Downloader", "file exists go to onSuccess");
        notifyDownloaded(version, destPath);
        return;
      } else {
        android.util.Log.i("Downloader", "start download now");
      }
      notifyDownloading(version);
      // getTempApkPath creates the directory and deletes any leftover temp file, so the
      // append-mode stream below starts from an empty file.
      tempF = new File(getTempApkPath());
      tempF.createNewFile();
      HttpURLConnection conn = openConnection(version.downloadUrl);
      int code = conn.getResponseCode();
      // Only 200 and 206 are accepted; any other status fails without reading the body.
      if (code != 200 && code != 206) {
        version.state = NewVersion.State.FAIL;
        notifyFailed(version);

        android.util.Log.w("Downloader",
            "download own apk http state " + code + " url:" + version.downloadUrl);
        conn.disconnect();
        return;
      }
      // getContentLength returns -1 when the server sends no length; the size check below can then
      // never match, and the run fails.
      long fileLen = conn.getContentLength();
      inStream = conn.getInputStream();
      bis = new BufferedInputStream(inStream);
      fos = new FileOutputStream(tempF, true);
      bos = new BufferedOutputStream(fos);
      byte[] buffer = new byte[1024];
      int hasRead = -1;
      long hasDown = 0, posState = 0;

      while ((hasRead = bis.read(buffer)) != -1) {
        bos.write(buffer, 0, hasRead);
        hasDown = hasDown + hasRead;
        // posState starts at 0, so the first chunk always reports progress; after that, progress
        // is reported at most once per second.
        if (System.currentTimeMillis() - posState > 1000) {
          posState = System.currentTimeMillis();
          notifyProgress(version, fileLen, hasDown);
        }

        // stop once nobody is listening anymore
        if (stateChangeHandlers.isEmpty()) {
          // Unless the last chunk was already written, breaking leaves a short temp file; the
          // length check below then fails, deletes it and notifies an empty list.
          break;
        }
      }
      // The buffer must be flushed before measuring, or bytes still held in it would be missing
      // from tempF.length().
      bos.flush();
      // For example, a Content-Length of 1048576 needs exactly 1048576 bytes in the temp file
      // before the file is copied.
      if (tempF != null && tempF.length() == fileLen) {
        if (copyFile(tempF, destF)) {
          version.state = NewVersion.State.DOWNLOADED;
          notifyDownloaded(version, destPath);
        } else {
          // Both files are removed so that a partial copy at the final path is not later taken as
          // a finished download by the exists check above.
          tempF.delete();
          destF.delete();
          notifyFailed(version);

          android.util.Log.w("Downloader",
              "download own apk file copy fail url:" + version.downloadUrl);
        }
      } else {
        version.state = NewVersion.State.FAIL;
        notifyFailed(version);
        android.util.Log.w("Downloader",
            "download own apk done file length not right url:"
                + version.downloadUrl
                + " f.l "
                + tempF.length()
                + " fl "
                + fileLen);
        tempF.delete();
      }
    } catch (Exception e) {
      e.printStackTrace();
      version.state = NewVersion.State.FAIL;
      notifyFailed(version);
      android.util.Log.w("Downloader",
          "download own apk get exception url:" + version.downloadUrl + " e:" + e);
    } finally {
      // Runs on every exit path, including the early returns, so each registered handler receives
      // callbacks from one run only.
      synchronized (stateChangeHandlers) {
        stateChangeHandlers.clear();
      }
      closeStreams(inStream, bis, fos, bos);
    }
  }

  /**
   * The handler is added before the busy check. When isBusy() is true no thread starts, and the
   * handler hears only notifications made by another run.
   */
  public static void startDownload(StateChangeHandler handler, NewVersion version) {
    android.util.Log.i("Downloader", "request download ");
    synchronized (stateChangeHandlers) {
      stateChangeHandlers.add(handler);
    }
    if (!version.isBusy()) {
      new ApkDownloadThread(version).start();
    }
  }

  static void notifyDownloading(NewVersion version) {
    version.state = NewVersion.State.DOWNLOADING;
    synchronized (stateChangeHandlers) {
      for (StateChangeHandler handler : stateChangeHandlers) {
        handler.onDownloadStart();
      }
    }
  }

  static void notifyProgress(NewVersion version, long fileLen, long hasDown) {
    version.state = NewVersion.State.DOWNLOADING;
    synchronized (stateChangeHandlers) {
      for (StateChangeHandler handler : stateChangeHandlers) {
        handler.onProgress(fileLen, hasDown);
      }
    }
  }

  private static void notifyDownloaded(NewVersion version, String destPath) {
    // getTempApkPath itself deletes an existing temp file, so no temp copy remains once success is
    // reported.
    File tempF = new File(getTempApkPath());
    try {
      if (tempF.exists()) {
        tempF.delete();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    version.filePath = destPath;
    version.state = NewVersion.State.DOWNLOADED;
    synchronized (stateChangeHandlers) {
      for (StateChangeHandler handler : stateChangeHandlers) {
        handler.onDownloadSuccess(destPath);
      }
    }
  }

  static void notifyFailed(NewVersion version) {
    version.state = NewVersion.State.FAIL;
    synchronized (stateChangeHandlers) {
      for (StateChangeHandler handler : stateChangeHandlers) {
        handler.onDownloadFail();
      }
    }
  }

  /**
   * Ensures the "own" directory exists under the app data directory and deletes any file already
   * at the temp path, then returns only the path.
   */
  static String getTempApkPath() {
    String dir = AndroidUtil.getAppDataDir();
    dir = dir + File.separator + "own";
    File d = new File(dir);
    if (!d.exists()) {
      d.mkdirs();
    }
    String tempPath = dir + File.separator + "temp_DorviLin.apk";
    File temp = new File(tempPath);
    if (temp.exists()) {
      temp.delete();
    }
    return tempPath;
  }

  /**
   * Copies through file channels, truncating any existing destination; returns false only on
   * IOException.
   */
  private static boolean copyFile(File fromFile, File toFile) {
    FileInputStream fis = null;
    FileOutputStream fos = null;
    FileChannel in = null;
    FileChannel out = null;
    try {
      fis = new FileInputStream(fromFile);
      fos = new FileOutputStream(toFile);
      in = fis.getChannel();
      out = fos.getChannel();
      in.transferTo(0, in.size(), out);
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    } finally {
      closeChannels(fis, fos, in, out);
    }
  }

  /**
   * Any IOException, including one from a malformed URL, leaves conn null. downloadOwnApk's
   * getResponseCode call then throws, and the run is reported as failed.
   */
  static HttpURLConnection openConnection(String path) {
    HttpURLConnection conn = null;
    URL url = null;
    try {
      url = new URL(path);
      conn = (HttpURLConnection) url.openConnection();
      // 10 s are allowed to connect and 20 s to wait on each read.
      conn.setConnectTimeout(10000);
      conn.setReadTimeout(20000);
      conn.setRequestMethod("GET");
      conn.setRequestProperty("Accept",
          "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
      conn.setRequestProperty("Accept-Language", "zh-CN");
      conn.setRequestProperty("Referer", path.toString());
      conn.setRequestProperty("Charset", "UTF-8");
      conn.setRequestProperty("User-Agent", "HYML/" + AppConfig.VERSION_NAME);
      conn.setRequestProperty("Connection", "Keep-Alive");
    } catch (MalformedInputException e) {
      e.printStackTrace();
    } catch (ProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return conn;
  }

  /**
   * Each close is tried on its own, so one failure does not skip the rest.
   */
  private static void closeStreams(InputStream inStream, BufferedInputStream bis,
      FileOutputStream fos, BufferedOutputStream bos) {
    if (bos != null) {
      try {
        bos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    if (fos != null) {
      try {
        fos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    if (bis != null) {
      try {
        bis.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    if (inStream != null) {
      try {
        inStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  private static void closeChannels(FileInputStream fis, FileOutputStream fos, FileChannel in,
      FileChannel out) {
    if (fis != null) {
      try {
        fis.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    if (fos != null) {
      try {
        fos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    if (in != null) {
      try {
        in.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    if (out != null) {
      try {
        out.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Callbacks run on the download thread while the list lock is held. A handler that called
   * startDownload from inside a callback would change the list while it is being iterated.
   */
  public interface StateChangeHandler {

    public abstract void onDownloadStart();

    /**
     * total is the Content-Length, or -1 when the server sent none.
     */
    public abstract void onProgress(long total, long hasDown);

    public abstract void onDownloadSuccess(String filePath);

    public abstract void onDownloadFail();
  }

  /**
   * One thread per started download; it only runs downloadOwnApk.
   */
  static final class ApkDownloadThread extends Thread {

    final NewVersion version;

    ApkDownloadThread(NewVersion version) {
      this.version = version;
    }

    @Override
    public final void run() {
      Downloader.downloadOwnApk(version);
    }
  }
}
