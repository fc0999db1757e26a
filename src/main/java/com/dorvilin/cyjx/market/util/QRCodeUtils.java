/*
 * Builds a QR code bitmap for a product detail URL and, when a logo is given, draws the logo
 * scaled into the centre. createQRCode encodes the URL, paints each module black or white into an
 * ARGB bitmap and hands it to overlayLogo. overlayLogo returns a new composited bitmap, the
 * original bitmap, or null.
 */
package com.dorvilin.cyjx.market.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeUtils {

	public static Bitmap createQRCode(
			int productId, int qrWidth, int qrHeight, Bitmap logoBitmap) {
		String detailUrl = "http://android.market.example/detail/"+productId+".html";
		Bitmap bitmap = null;
		@SuppressWarnings("rawtypes")
		Hashtable hst = new Hashtable();
		hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// The highest error correction level keeps the code readable with its centre covered by
		// the logo; margin 0 leaves no quiet zone, so the modules fill the requested size.
		hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hst.put(EncodeHintType.MARGIN, 0);
		try {
			BitMatrix matrix = new QRCodeWriter().encode(detailUrl,
					BarcodeFormat.QR_CODE, qrWidth, qrHeight, hst);
			int[] pixels = new int[qrWidth * qrHeight];
			for (int y = 0; y < qrHeight; y++) {
				for (int x = 0; x < qrWidth; x++) {
					if (matrix.get(x, y)) {
						// Row-major index: pixel (x, y) sits at y * qrWidth + x.
						pixels[y * qrWidth + x] = 0xff000000;
					} else {
						pixels[y * qrWidth + x] = 0xffffffff;
					}
				}
			}
			bitmap = Bitmap
					.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
			bitmap = overlayLogo(bitmap, logoBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// null when encoding throws WriterException.
		return bitmap;
	}


	private static Bitmap overlayLogo(Bitmap map, Bitmap logo) {

		Bitmap bitmap = null;

		if (map == null) {
			return bitmap;
		} else {

			if (logo == null) {
				return map;
			}
		}

		int mapWidth = map.getWidth();
		int mapHeight = map.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();

		if (mapWidth == 0 || mapHeight == 0) {
			return null;
		}

		if (logoWidth == 0 || logoHeight == 0) {
			return map;
		}

		// Scales the logo to a fifth of the code's width about the centre: a map 500 wide and a
		// logo 200 wide give 0.5, and the logo drawn at 150..350 shrinks to 200..300.
		float scale = (mapWidth * 1.0f / 5) / logoWidth;
		bitmap = Bitmap.createBitmap(mapWidth, mapHeight,
				Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(map, 0, 0, null);
			canvas.scale(scale, scale, mapWidth / 2, mapHeight / 2);
			canvas.drawBitmap(logo, (mapWidth - logoWidth) / 2,
					(mapHeight - logoHeight) / 2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			bitmap = null;
			e.getStackTrace();
		}

		return bitmap;
	}
}
