package com.dorvilin.cyjx.market.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.b.a.a.b.a.b;
import com.b.a.b.b.a_2;
import com.b.a.b.b.c;
import com.b.a.b.b.e;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class UMImageDecoder extends a_2 {

  private static b cache = new b(5 * 1024 * 1024);
  private static boolean webpLoaded = false;

  static {
    try {
      System.loadLibrary("webp");
      webpLoaded = true;
    } catch (Error e) {
      e.printStackTrace();
    }
  }

  public UMImageDecoder(boolean loggingEnabled) {
    super(false);
  }

  @Override public final Bitmap a(e imageDecodingInfo) {
    if (!webpLoaded) {
      return super.a(imageDecodingInfo);
    }
    Bitmap decodedBitmap = null;
    c decodingInfo = null;
    InputStream imageStream = null;
    imageStream = b(imageDecodingInfo);
    try {
      decodingInfo = a(imageStream, imageDecodingInfo);
      imageStream = b(imageStream, imageDecodingInfo);

      String key = imageDecodingInfo.b();
      decodedBitmap = cache.a(key);

      if (decodedBitmap == null) {
        decodedBitmap = BitmapFactory.decodeStream(imageStream, null,
            a(decodingInfo.a, imageDecodingInfo));

        if (decodedBitmap == null) {
          // webp解码
          try {
            byte[] bytes = readAll(imageStream);
            int[] width = new int[] { 0 };
            int[] height = new int[] { 0 };
            byte[] bits = com.google.webp.a_2.a(bytes, bytes.length, width, height);
            int[] pixels = new int[bits.length / 4];
            ByteBuffer.wrap(bits).asIntBuffer().get(pixels);
            decodedBitmap =
                Bitmap.createBitmap(pixels, width[0], height[0], Bitmap.Config.ARGB_8888);
            cache.a(key, decodedBitmap);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    } finally {
      com.b.a.c.c.a((Closeable) imageStream);
    }

    if (decodedBitmap == null) {
      com.b.a.c.e.d("Image can't be decoded [%s]", imageDecodingInfo.a());
    } else {
      decodedBitmap = a(decodedBitmap, imageDecodingInfo, decodingInfo.b.a, decodingInfo.b.b);
    }

    return decodedBitmap;
  }

  private static byte[] readAll(InputStream is) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
    byte[] bytes = new byte[1024];
    int len = 0;
    try {
      while ((len = is.read(bytes)) >= 0) {
        baos.write(bytes, 0, len);
        baos.flush();
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        is.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return baos.toByteArray();
  }
}
