package com.dorvilin.cyjx.market.util.imageloader;

import android.content.Context;

import com.b.a.b.d.a_2;
import com.b.a.c.c;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;

public class UMImageDownloader extends a_2 {

  public UMImageDownloader(Context context) {
    super(context);
  }

  @Override protected final InputStream a_(String url, Object extra) throws IOException {
    HttpURLConnection conn = null;
    InputStream is = null;
    int retry = 0;
    while (is == null && retry < 3) {
      conn = a(url);
      int status = 0;
      try {
        status = conn.getResponseCode();
        int redirectCount = 0;
        while (status / 100 == 3 && redirectCount < 5) {
          conn = a(conn.getHeaderField("Location"));
          redirectCount++;
          status = conn.getResponseCode();
        }
      } catch (ConnectException e) {
        throw e;
      }
      try {
        is = conn.getInputStream();
      } catch (FileNotFoundException e) {
        c.a(conn.getErrorStream());
        throw e;
      } catch (IOException e) {
        c.a(conn.getErrorStream());
        if (retry == 2) {
          throw e;
        }
      }
      retry++;
    }
    return new com.b.a.b.a.a_2(new BufferedInputStream(is, 32 * 1024), conn.getContentLength());
  }
}
