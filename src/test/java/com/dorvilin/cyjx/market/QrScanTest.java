/*
 * Encodes an app's detail link as a 240 by 240 QR code, saves it as a PNG in a temporary folder
 * and puts its path in the system property camera.image before the app starts. Then it goes from
 * home through the scan button to MipcaActivityCapture and on to AppDetailActivity, checking that
 * the detail screen received appid 1003 from the link.
 */
package com.dorvilin.cyjx.market;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Job 17: the home screen's scan button; a QR code of an app's detail link opens that app's detail screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanTest extends WithStandInServer {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aScannedDetailLinkOpensThatAppsDetailScreen() throws Exception {
        BitMatrix code = new QRCodeWriter().encode("http://apps.market.example/detail/1003.html", BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        // Pixels are row-major, as createBitmap expects: pixel i is column i % 240 of row i / 240,
        // so i = 481 is x=1, y=2; set modules are black.
        for (int i = 0; i < pixels.length; i++) pixels[i] = code.get(i % 240, i / 240) ? Color.BLACK : Color.WHITE;
        File image = folder.newFile("code.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("camera.image", image.getPath());

        Activity home = ProgramStart.follow(ProgramStart.launch(), 15000);
        run(1000);
        home.findViewById(R.id.camera).performClick();
        Activity scanner = ProgramStart.follow(home, 3000);
        assertEquals(MipcaActivityCapture.class, scanner.getClass());
        // The scanner's path reaches the detail screen through one more screen: the inner follow
        // returns what the scanner starts, or its starter if it finishes, and the outer follow
        // goes from there to the detail.
        Activity detail = ProgramStart.follow(ProgramStart.follow(scanner, 5000), 3000);
        assertEquals(AppDetailActivity.class, detail.getClass());
        // The default 0 makes a missing extra fail the comparison with 1003.
        assertEquals(1003, detail.getIntent().getIntExtra("appid", 0));
    }
}
