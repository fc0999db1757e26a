/*
 * Decodes images for the image loader, with a native fallback for when BitmapFactory returns null.
 * If the native library did not load, every call goes straight to the base decoder. Otherwise the
 * code probes size and rotation, checks a static URI-keyed cache and tries BitmapFactory. Only if
 * that fails are the raw bytes passed to the native call and rebuilt as an ARGB_8888 bitmap. The
 * base class then scales and rotates each non-null result.
 */
package com.dorvilin.cyjx.market.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class UMImageDecoder extends BaseImageDecoder {

  /**
   * Shared by all instances and holds up to 5 MB; only bitmaps built by the native path are stored
   * here.
   */
  private static LruMemoryCache cache = new LruMemoryCache(5 * 1024 * 1024);
  private static boolean webpLoaded = false;

  static {
    // A library that fails to load throws an Error, not an Exception; catching it leaves
    // webpLoaded false and keeps the class usable.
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

  @Override public final Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException {
    if (!webpLoaded) {
      return super.decode(imageDecodingInfo);
    }
    Bitmap decodedBitmap = null;
    ImageFileInfo decodingInfo = null;
    InputStream imageStream = null;
    imageStream = getImageStream(imageDecodingInfo);
    try {
      decodingInfo = defineImageSizeAndRotation(imageStream, imageDecodingInfo);
      // The size probe read the start of the stream, so the stream is reset before the full
      // decode.
      imageStream = resetStream(imageStream, imageDecodingInfo);

      String key = imageDecodingInfo.getImageUri();
      decodedBitmap = cache.get(key);

      if (decodedBitmap == null) {
        decodedBitmap = BitmapFactory.decodeStream(imageStream, null,
            prepareDecodingOptions(decodingInfo.imageSize, imageDecodingInfo));

        if (decodedBitmap == null) {
          // webp解码
          try {
            // BitmapFactory has already consumed the stream, so it is reset again before all bytes
            // are read.
            imageStream = resetStream(imageStream, imageDecodingInfo);
            byte[] bytes = readAll(imageStream);
            // One-element arrays whose first entries are read back after the native call as the
            // bitmap's width and height.
            int[] width = new int[] { 0 };
            int[] height = new int[] { 0 };
            byte[] bits = com.google.webp.a_2.a(bytes, bytes.length, width, height);
            // Each group of four bytes becomes one big-endian int, which createBitmap reads as an
            // ARGB pixel; a 100x50 image takes 20000 bytes, giving 5000 ints.
            int[] pixels = new int[bits.length / 4];
            ByteBuffer.wrap(bits).asIntBuffer().get(pixels);
            decodedBitmap =
                Bitmap.createBitmap(pixels, width[0], height[0], Bitmap.Config.ARGB_8888);
            cache.put(key, decodedBitmap);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    } finally {
      IoUtils.closeSilently((Closeable) imageStream);
    }

    if (decodedBitmap == null) {
      L.e("Image can't be decoded [%s]", imageDecodingInfo.getImageKey());
    } else {
      decodedBitmap = considerExactScaleAndOrientatiton(decodedBitmap, imageDecodingInfo, decodingInfo.exif.rotation, decodingInfo.exif.flipHorizontal);
    }

    return decodedBitmap;
  }

  /**
   * Reads in 1 KB chunks until read returns -1, then closes the stream. On a read error it returns
   * null, and the caller's bytes.length then throws into that caller's catch.
   */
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
      return null;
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
