/*
 * Checks QRCodeUtils.createQRCode by reading its bitmaps back with ZXing. decode copies every
 * pixel into an int array, binarizes it with HybridBinarizer and reads it with QRCodeReader, which
 * throws when no code is found. The plain Application in the config keeps the app's own
 * application class out of these tests.
 */
package com.dorvilin.cyjx.market.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class QRCodeUtilsTest {

    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void encodesTheDetailUrlOfTheApp() throws Exception {
        // No logo is passed, so the code is drawn alone.
        Bitmap qr = QRCodeUtils.createQRCode(4711, 240, 240, null);

        assertEquals(240, qr.getWidth());
        assertTrue(decode(qr).endsWith("/detail/4711.html"));
    }

    @Test
    public void logoIsScaledToAFifthAndCenteredWithTheCodeStillReadable() throws Exception {
        Bitmap logo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);

        Bitmap qr = QRCodeUtils.createQRCode(7, 300, 300, logo);

        assertEquals(Color.RED, qr.getPixel(150, 150));
        // A fifth of the 300 px side is a 60 px logo centered at 150, spanning 120 to 180: (175,
        // 125) lies inside it and (185, 150) lies outside.
        assertEquals(Color.RED, qr.getPixel(150 + 25, 150 - 25));
        assertTrue(qr.getPixel(150 + 35, 150) != Color.RED);
        // The code must still decode with the logo covering its center.
        assertTrue(decode(qr).endsWith("/detail/7.html"));
    }
}
