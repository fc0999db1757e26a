/*
 * Fetches image streams over HTTP for the image loader, following redirects by hand and retrying
 * failed reads.
 */
package com.dorvilin.cyjx.market.util.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;

public class UMImageDownloader extends BaseImageDownloader {

  public UMImageDownloader(Context context) {
    super(context);
  }

  @Override protected final InputStream getStreamFromNetwork(String url, Object extra) throws IOException {
    HttpURLConnection conn = null;
    InputStream is = null;
    int retry = 0;
    // At most three attempts (retry 0, 1 and 2); a FileNotFoundException ends them at once, while
    // other read failures end them only on the third attempt.
    while (is == null && retry < 3) {
      conn = createConnection(url, extra);
      int status = 0;
      try {
        status = conn.getResponseCode();
        int redirectCount = 0;
        // Any 3xx status follows the Location header, up to five hops per attempt; after five hops
        // the last response is used as it is.
        while (status / 100 == 3 && redirectCount < 5) {
          String location = conn.getHeaderField("Location");
          conn.disconnect();
          conn = createConnection(location, extra);
          redirectCount++;
          status = conn.getResponseCode();
        }
      } catch (ConnectException e) {
        throw e;
      }
      try {
        is = conn.getInputStream();
      } catch (FileNotFoundException e) {
        IoUtils.readAndCloseStream(conn.getErrorStream());
        throw e;
      } catch (IOException e) {
        IoUtils.readAndCloseStream(conn.getErrorStream());
        if (retry == 2) {
          throw e;
        }
      }
      retry++;
    }
    // Wraps the stream in a 32 KB buffer and attaches the response's Content-Length as the
    // stream's length.
    return new ContentLengthInputStream(new BufferedInputStream(is, 32 * 1024), conn.getContentLength());
  }
}
