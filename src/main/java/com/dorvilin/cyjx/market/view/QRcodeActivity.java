/*
 * Draws a 183dp-square QR code for the app id passed in the "appId" extra, with a logo in its
 * centre. The logo comes from the "logo" Parcelable extra or, failing that, a bundled resource.
 * createQrBitmap encodes a detail-page link with ZXing into a black-and-white ARGB bitmap, and
 * overlayLogo then scales the logo to a fifth of the code width around the centre. onDestroy
 * recycles the logo bitmap.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;

import java.util.Hashtable;

/**
 * 二维码分享.
 */
public class QRcodeActivity extends Activity {
	
	private ImageView qrImageView;
	
	/**
	 * 显示二维码.
	 */	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qrcode);
		qrImageView = (ImageView) findViewById(R.id.iv_download_qr);
		//应用程序ID.
		int applicationId = getIntent().getIntExtra("appId", -1);
		//二维码尺寸
		int qrSize = AndroidUtil.dpToPx(QRcodeActivity.this, 183.0F);		
		//中间logo
		logoBitmap = (Bitmap) getIntent().getParcelableExtra("logo");
		//使用默认的logo图片.
		if (logoBitmap == null) {
		    // Fallback image used when no logo extra was passed.
		    logoBitmap = BitmapFactory.decodeResource(getResources(), 2131755140);			
		}
		//生成自定义的二维码图片
		if (applicationId > 0) {
			// Only positive ids are encoded. The default of -1 leaves the image view empty.
			qrImageView.setImageBitmap(createQrBitmap(applicationId, qrSize, qrSize, logoBitmap));
		}
	}

	/**
	 * 声明二维码Bitmap.
	 * @param appId 应用程序ID
	 * @param width 二维码宽
	 * @param height 二维码高
	 * @param logo 中心logo图片
	 * @return Bitmap 自定义二维码
	 */
	private static Bitmap createQrBitmap(int appId, int width, int height, Bitmap logo) {
		String contentString = "http://android.market.example/detail/"+appId+".html";
		Bitmap logoBitmap = null;
		try {//配置参数
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Level H tolerates the largest damaged area of the four correction levels, leaving
			// room for the logo that covers the centre.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// A zero margin makes the code fill the whole bitmap without a quiet border.
			hints.put(EncodeHintType.MARGIN, 0);
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix matrix = writer.encode(contentString, BarcodeFormat.QR_CODE, width,
					height, hints);
			// Pixels are stored row by row at index y*width+x. For example, with width 500, point
			// (3, 2) is index 1003.
			int[] pixels = new int[width*height];
			//下面这里按照二维码的算法，逐个生成二维码的图片，  
			//两个for循环是图片横列扫描的结果
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						// Set modules become opaque black and all others opaque white.
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}
			//生成二维码图片的格式  
			logoBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			logoBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			//中心覆盖logo.
			if (logo != null) {
				logoBitmap = overlayLogo(logoBitmap, logo);
			}
		} catch (WriterException e) {
			// On an encoding failure logoBitmap is still null, so the method returns null.
			e.printStackTrace();
		}		
		return logoBitmap;
	}

	/**
	 * 在bitmap上覆盖logo.
	 * @param bitmap 二维码图片
	 * @param logo logo图片
	 * @return Bitmap
	 */
	private static Bitmap overlayLogo(Bitmap bitmap, Bitmap logo) {
		// A missing code yields null, while a missing logo returns the plain code.
		if (bitmap == null) {
			return null;
		} else if (logo == null) {
			return bitmap;
		}

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();

		if (bitmapWidth == 0 || bitmapHeight == 0) {
			return null;
		}
		if (logoWidth == 0 || logoHeight == 0) {
			return bitmap;
		}

		// The logo is scaled to one fifth of the code width. For example, a 500px code and a 200px
		// logo give 100/200 = 0.5, so the logo is drawn 100px wide, and its height uses the same
		// factor.
		float logoScaleFactor = (bitmapWidth * 1.0f / 5) / logoWidth;		

		Bitmap overlayBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(overlayBitmap);
			canvas.drawBitmap(bitmap, 0, 0, null);
			//   start 控制图层
			canvas.scale(logoScaleFactor, logoScaleFactor, bitmapWidth / 2,
					bitmapHeight / 2);
			// The logo's position is computed in unscaled coordinates. Because the scale pivots on
			// the bitmap centre, the shrunk logo stays centred.
			canvas.drawBitmap(logo, (bitmapWidth - logoWidth) / 2,
					(bitmapHeight - logoHeight) / 2, null);
			// Saving and restoring in sequence leaves the already-drawn pixels unchanged.
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			// end 控制图层
		} catch (Exception e) {
			// Any drawing failure returns null instead of a partly drawn bitmap.
			overlayBitmap = null;
			e.getStackTrace();
		}

		return overlayBitmap;
	}
	
	/** LOGO图片. */
	private Bitmap logoBitmap;
	/**
	 * 销毁前回收logoBitmap资源.
	 */
	@Override
	protected void onDestroy() {
		if (logoBitmap != null) {
			// Frees the logo's pixel memory before the activity goes away.
			logoBitmap.recycle();
		}
		super.onDestroy();
	}
}
