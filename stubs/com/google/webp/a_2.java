// Stand-in for the libwebp JNI decoder, which no registry serves: Android decodes WebP itself, so
// this decodes with BitmapFactory instead of a native library.
package com.google.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

public final class a_2 {

    private a_2() {
    }

    /**
     * Decodes the first size bytes of data (all of it when size is larger), puts the width and
     * height in width[0] and height[0] and returns the pixels row by row, 4 bytes each in the order
     * A, R, G, B. Null when the bytes cannot be decoded.
     */
    public static byte[] a(byte[] data, long size, int[] width, int[] height) {
        if (data == null || size <= 0) {
            return null;
        }
        int length = (int) Math.min(size, data.length);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        bitmap.recycle();
        ByteBuffer argb = ByteBuffer.allocate(pixels.length * 4);
        argb.asIntBuffer().put(pixels);
        width[0] = w;
        height[0] = h;
        return argb.array();
    }
}
