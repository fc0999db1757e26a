/*
 * Static helpers for an Android app, with no instance state. They cover image resizing, JPEG
 * compression and box blurring, a per-app data directory and its subfolders, saving and loading
 * bitmaps, network, storage, package and accessibility checks, content-URI path lookup, and small
 * text and number formatters. Several values are read once and kept in static fields, filled on
 * first use without locking: screen size, display density, the data directory, the status-bar
 * height and the brand-name map. The directory helpers all call getAppDataDir, so they share one
 * root that is fixed by the first call. The image pipelines pass their intermediate bitmaps
 * through compressAndRecycle, which recycles its input and returns a newly decoded bitmap.
 */
package com.dorvilin.cyjx.market.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.WindowManager;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Suppresses the default-locale lint warning, which toLowerCase without a locale in
 * getBrandDisplayName would otherwise raise.
 */
@SuppressLint("DefaultLocale")
public class AndroidUtil {

	/**
	 * Inserted by md5WithSalt between the two halves of the first hex digest before it is hashed
	 * again.
	 */
	private static final String SALT = "um!:#";
	/**
	 * Public and mutable. toBlurredDrawable reads these on every call, so a change affects every
	 * later blur.
	 */
	public static int blurPasses = 15;
	public static float blurRadiusX = 10f;
	public static float blurRadiusY = 10f;
	/**
	 * Size target in kilobytes. compressAndRecycle lowers JPEG quality until the encoding fits it,
	 * and scaleToScreen uses it to pick the first quality.
	 */
	private static final int MAX_IMAGE_KB = 50;
	/**
	 * Screen size cache. Zero means not yet read. getScreenDimension fills both fields together,
	 * so the first size read is kept for the rest of the process.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	/**
	 * Empty means the data directory has not been resolved. getAppDataDir caches the chosen path
	 * here.
	 */
	private static String dataDir = "";

	/**
	 * Zero marks the density as unread. dpToPx fills it from the first non-null context it gets.
	 */
	private static float density = 0.0f;

	/**
	 * Zero means unknown. A failed lookup leaves it at zero, so the next call tries again.
	 */
	private static int statusBarHeight = 0;

	public static int retryCount = 0;

	public static int errorCount = 0;

	private static List<String> invalidDeviceIds = new ArrayList<>();

	static {
		invalidDeviceIds.add("358673013795895");
		invalidDeviceIds.add("004999010640000");
		invalidDeviceIds.add("00000000000000");
		invalidDeviceIds.add("000000000000000");
	}

	/**
	 * Keeps the vertical middle half of the bitmap, scaling it down when either side exceeds
	 * 480x800. Width and height are scaled independently, so the aspect ratio can change. Example:
	 * 1000x2000 gives cHeight 1000 and gapH 500, so rows 500 to 1499 are cut; the x scale is 0.48
	 * and the y scale is 0.4, giving a 480x400 result.
	 */
	public static Bitmap cropAndScale(Bitmap bm) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		int cHeight = (int) (height * 0.5);
		// A zero width, or a height of 0 or 1 (half of which truncates to 0), would make
		// createBitmap fail, so null is returned instead.
		if (width == 0 || cHeight == 0) {
			return null;
		}
		int nw = 480;
		int nh = 800;
		Matrix matrix = new Matrix();
		float sw = 1;
		float sh = 1;
		if (width > nw || height > nh) {
			sw = (float) nw / width;
			sh = (float) nh / height;
		}
		matrix.postScale(sw, sh);
		int gapH = (int) (height * 0.5 - cHeight / 2);
		Bitmap newBitmap = Bitmap.createBitmap(bm, 0, gapH, width, cHeight,
				matrix, true);
		// compressAndRecycle already recycles newBitmap. The recycle call after it acts on a
		// bitmap that is already recycled.
		Bitmap result = compressAndRecycle(newBitmap);
		newBitmap.recycle();
		return result;
	}

	/**
	 * Blurs the bitmap by repeating box-blur passes on an int pixel array, then wraps the result
	 * in an RGB_565 bitmap, which drops any alpha. Two int arrays of width*height are allocated,
	 * so memory grows with image size.
	 */
	public static Drawable toBlurredDrawable(Bitmap original) {
		int width = original.getWidth();
		int height = original.getHeight();
		int[] pix = new int[width * height];
		int[] outPix = new int[width * height];
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		original.getPixels(pix, 0, width, 0, 0, width, height);

		// each pass blurs one direction and writes the result transposed
		for (int i = 0; i < blurPasses; i++) {
			// The first pass reads width-long rows and writes them transposed into outPix. The
			// second pass swaps the dimensions, blurs the other axis and transposes back into pix,
			// so after each loop pix is in its original orientation and blurred both ways.
			boxBlurPass(pix, outPix, width, height, blurRadiusX);
			boxBlurPass(outPix, pix, height, width, blurRadiusY);
		}

		// weight of the neighbours for the fractional part of the radius
		float frac = blurRadiusX - (int) blurRadiusX;
		// The centre pixel gets weight 1 and each neighbour gets frac. scale normalises the sum.
		// With the default radius of 10, frac is 0 and scale is 1, so each channel keeps the
		// centre value.
		float scale = 1.0F / (1.0F + 2.0F * frac);
		int rowStart = 0;

		for (int y = 0; y < height; y++) {
			// The first and last pixels of each row are copied without weighting, because they
			// lack a neighbour on one side.
			outPix[y] = pix[0];
			// Output is written transposed: column y of outPix starts at index y and advances by
			// height for each pixel.
			int index = y + height;

			for (int off = 1; off < width - 1; off++) {
				int i = rowStart + off;
				int v1 = pix[i - 1];
				int v0 = pix[i];
				int v2 = pix[i + 1];
				int a = (int) (((int) (((v1 >> 24 & 0xff) + (v2 >> 24 & 0xff)) * frac) + (v0 >> 24 & 0xff)) * scale);
				int r = (int) (((int) (((v1 >> 16 & 0xff) + (v2 >> 16 & 0xff)) * frac) + (v0 >> 16 & 0xff)) * scale);
				int g = (int) (((int) (((v1 >> 8 & 0xff) + (v2 >> 8 & 0xff)) * frac) + (v0 >> 8 & 0xff)) * scale);
				int b = (int) (((int) (((v2 & 0xff) + (v1 & 0xff)) * frac) + (v0 & 0xff)) * scale);
				outPix[index] = a << 24 | r << 16 | g << 8 | b;
				index += height;
			}

			outPix[index] = pix[width - 1];
			rowStart += width;
		}

		// pix holds the result of the box-blur passes at this point.
		bitmap.setPixels(pix, 0, width, 0, 0, width, height);
		return new BitmapDrawable(null, bitmap);
	}

	/**
	 * One running-sum box blur along rows of length width, for height rows. Output goes transposed
	 * into outPix at h2 + x*h. Edge pixels are repeated outside the row (clamping), so every
	 * window holds div samples.
	 */
	private static void boxBlurPass(int[] pix, int[] outPix, int width,
			int height, float range) {
		int w = width;
		int h = height;
		int w1 = width - 1;
		int radius = (int) range;
		int r1 = radius + 1;
		int div = radius * 2 + 1;
		// Precomputed division: each channel sum is at most 255*div, so table[sum] equals sum/div
		// without a divide per pixel. Radius 10 gives div 21 and 5376 entries.
		int[] table = new int[256 * div];

		for (int i = 0; i < 256 * div; i++) {
			table[i] = i / div;
		}

		int hw = 0;
		int h2;

		for (h2 = 0; h2 < h; h2++) {
			int tr = 0;
			int tg = 0;
			int tb = 0;
			int ta = 0;

			int srcOff;
			int i;
			// Seeds the window centred on x=0. Indices left of 0 and right of w1 are clamped to
			// the edge pixels.
			for (i = -radius; i <= radius; i++) {
				if (i < 0) {
					srcOff = 0;
				} else if (i > w1) {
					srcOff = w1;
				} else {
					srcOff = i;
				}

				srcOff += hw;
				int p = pix[srcOff];
				ta += p >> 24 & 0xff;
				tr += p >> 16 & 0xff;
				tg += p >> 8 & 0xff;
				tb += p & 0xff;
			}

			for (srcOff = 0; srcOff < w; srcOff++) {
				int dstOff = h2 + srcOff * h;
				outPix[dstOff] = table[ta] << 24 | table[tr] << 16
						| table[tg] << 8 | table[tb];
				// Slides the window one pixel right: the pixel at x+radius+1 enters and the pixel
				// at x-radius leaves, both clamped to the row.
				int nextOff = srcOff + r1;
				if (nextOff > w1) {
					nextOff = w1;
				}

				int prevOff = srcOff - radius;
				if (prevOff < 0) {
					prevOff = 0;
				}

				int next = pix[nextOff + hw];
				int prev = pix[prevOff + hw];
				ta += (next >> 24 & 0xff) - (prev >> 24 & 0xff);
				// The red and green channels are masked in place and shifted after subtracting,
				// which gives the same change as extracting each channel first.
				tr += (next & 16711680) - (prev & 16711680) >> 16;
				tg += (next & '\uff00') - (prev & '\uff00') >> 8;
				tb += (next & 255) - (prev & 255);
			}

			hw += w;
		}

	}

	/**
	 * Re-encodes as JPEG, reads the bounds, then decodes again with a sample size set by how far
	 * the image exceeds the screen. The result passes through compressAndRecycle.
	 */
	public static Bitmap scaleToScreen(Context context, Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int len = baos.toByteArray().length / 1024;
		// One re-encode at quality 50 when the full-quality JPEG is over MAX_IMAGE_KB. No further
		// steps happen here.
		if (len > MAX_IMAGE_KB) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(isBm, null, options);
		options.inJustDecodeBounds = false;

		int width = options.outWidth;
		int height = options.outHeight;
		// Passing false returns the screen height and true returns the width, so ww holds the
		// height and wh holds the width.
		float ww = getScreenDimension(context, false);
		float wh = getScreenDimension(context, true);
		int be = 1;
		// Landscape images are compared with the screen width and portrait images with the height;
		// square images keep factor 1. Example: 3000x2000 on a 1080-wide screen gives be = 2.
		if (width > height && width > wh) {
			be = (int) (width / wh);
		} else if (width < height && height > ww) {
			be = (int) (height / ww);
		}

		// The decoder uses powers of two for inSampleSize and rounds other values down, so a
		// factor of 3 acts as 2.
		options.inSampleSize = be > 0 ? be : 1;
		// A fresh stream is needed because the bounds-only decode already consumed the first one.
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap =

		BitmapFactory.decodeStream(isBm, null, options);
		return compressAndRecycle(bitmap);
	}

	/**
	 * Encodes to JPEG, dropping quality in steps of 10 until it fits MAX_IMAGE_KB. The loop breaks
	 * at 40 before encoding, so the lowest quality tried is 50. Recycles the input, so callers
	 * must not use it afterward. Returns the decoded JPEG, or null for null input.
	 */
	private static Bitmap compressAndRecycle(Bitmap bitmap) {

		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int options = 100;
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			while (baos.toByteArray().length / 1024 > MAX_IMAGE_KB) {
				options -= 10;
				if (options <= 40) {
					break;
				}
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}

			ByteArrayInputStream isBm = new ByteArrayInputStream(
					baos.toByteArray());
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}

			byte[] buffer = readStreamToBytes(isBm);
			return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
		} else {
			return null;
		}

	}

	/**
	 * Reads the stream in 4 KB chunks. Returns the collected bytes, or null when a read fails.
	 * Closes both streams either way.
	 */
	private static byte[] readStreamToBytes(InputStream is) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] b = (byte[]) null;

		try {
			byte[] buffer = new byte[4096];

			while (true) {
				int size;
				if ((size = is.read(buffer, 0, buffer.length)) == -1) {
					b = os.toByteArray();
					return b;
				}

				os.write(buffer, 0, size);
				os.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				os.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return b;
	}

	/**
	 * Same scheme as scaleToScreen, but with a fixed 480x800 box and a 512 KB limit for the first
	 * re-encode. Example: 2400x1600 gives be = 5, which the decoder applies as 4.
	 */
	public static Bitmap scaleToFixedSize(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int size = baos.toByteArray().length / 1024;
		if (size > 512) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(isBm, null, options);
		options.inJustDecodeBounds = false;

		int width = options.outWidth;
		int height = options.outHeight;
		int ww = 480;
		int wh = 800;
		int be = 1;
		if (width > height && width > ww) {
			be = options.outWidth / ww;
		} else if (width < height && height > wh) {
			be = options.outHeight / wh;
		}


		options.inSampleSize = be > 0 ? be : 1;
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap =

		BitmapFactory.decodeStream(isBm, null, options);
		return compressAndRecycle(bitmap);
	}

	/**
	 * Reads the default display size once. Later calls return the cached values even after
	 * rotation, so a portrait first read stays portrait.
	 */
	public static int getScreenDimension(Context context, boolean forWidth) {
		if (screenWidth == 0 || screenHeight == 0) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
		}

		return forWidth ? screenWidth : screenHeight;
	}




	/**
	 * Below 100 KB the value is shown in K, otherwise in M, with two decimals truncated by integer
	 * division. Examples: 5000 gives 5000*100/1024 = 488, shown as 4.88K; 2,000,000 gives 190,
	 * shown as 1.9M.
	 */
	public static String formatFileSize(int size) {
		return size < 102400 ? size * 100 / 1024 / 100.0D + "K" : size * 100
				/ 1024 / 1024 / 100.0D + "M";
	}

	/**
	 * True when at least 10% of external storage is free. If less is free, the free share of the
	 * data partition decides instead. Any exception also returns true.
	 */
	public static boolean hasEnoughStorage() {
		try {
			long available = 0L;
			long total = 0L;
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				File storageDir = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(storageDir.getPath());
				long blockSize = (long) stat.getBlockSize();
				long blockCount = (long) stat.getAvailableBlocks();
				available = blockSize * blockCount;
			}

			// If external storage is not mounted, both values stay 0, so 0.0/0 gives NaN. NaN
			// fails both later comparisons, so the method returns true.
			double frac = 0.0D + available;
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				File storageDir1 = Environment.getExternalStorageDirectory();
				StatFs stat1 = new StatFs(storageDir1.getPath());
				long blockSize1 = (long) stat1.getBlockSize();
				long blockCount1 = (long) stat1.getBlockCount();
				total = blockSize1 * blockCount1;
			}

			frac /= total;
			// When less than 10% of external storage is free, the ratio is recomputed as free
			// data-partition space over total data-partition size.
			if (frac < 0.1D) {
				File storeDir = Environment.getDataDirectory();
				StatFs stat2 = new StatFs(storeDir.getPath());
				long blockSize2 = (long) stat2.getBlockSize();
				long availableBlocks = (long) stat2.getAvailableBlocks();
				double frac1 = 0.0D + blockSize2 * availableBlocks;
				File storeDir2 = Environment.getDataDirectory();
				StatFs stat3 = new StatFs(storeDir2.getPath());
				long b2 = (long) stat3.getBlockSize();
				long blocks2 = (long) stat3.getBlockCount();
				frac = frac1 / (b2 * blocks2);
			}

			return frac < 0.1D ? false : true;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Looks only at the active network. No active network returns false.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager man = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = man.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager man = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = man.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info.isConnected();
	}

	/**
	 * Splits the volume config file on spaces. Two tokens after each token containing dev_mount is
	 * a mount point, kept if it exists. Example: "dev_mount sdcard /mnt/sdcard auto" yields
	 * /mnt/sdcard. A read failure leaves the list empty.
	 */
	private static ArrayList<String> getExternalStorageMounts() {
		String[] mounts = new String[0];

		try {
			mounts = FileUtils
					.readFile("/etc/vold.fstab")
					.split(" ");
		} catch (IOException e) {
			e.printStackTrace();
		}

		ArrayList availableMounts = new ArrayList();

		for (int i = 0; i < mounts.length; ++i) {
			if (mounts[i].contains("dev_mount") && i + 2 < mounts.length
					&& (new File(mounts[i + 2])).exists()) {
				availableMounts.add(mounts[i + 2]);
			}
		}

		return availableMounts;
	}

	/**
	 * Returns the primary external storage when mounted. Otherwise it returns a mount from the
	 * volume list that can hold a new directory, or null.
	 */
	private static String getFallbackStoragePath() {
		String result = null;
		if (Environment.getExternalStorageState().equals("mounted")) {
			result = (new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath())).getAbsolutePath();
		} else {
			String fileName = null;
			// The loop does not stop at the first success, so the last writable mount decides. A
			// later mount whose test fails sets fileName back to null.
			Iterator i = getExternalStorageMounts().iterator();

			while (i.hasNext()) {
				String mount = (String) i.next();
				File mountFile = new File(mount);
				if (mountFile.isDirectory() && mountFile.canWrite()) {
					fileName = mountFile.getAbsolutePath();
					String testFile = "test_"
							+ (new SimpleDateFormat("ddMMyyyy_HHmmss",
									Locale.getDefault())).format(new Date());
					File testWritable = new File(fileName, testFile);
					// Writability is proven by creating a timestamped test directory and deleting
					// it at once.
					if (testWritable.mkdirs()) {
						testWritable.delete();
					} else {
						fileName = null;
					}
				}
			}

			if (fileName != null) {
				result = (new File(fileName)).getAbsolutePath();
			}
		}

		return result;
	}

	/**
	 * Resolves the data folder once and caches it. Later calls return the cached path even if
	 * storage state changes.
	 */
	public static String getAppDataDir() {
		String path;
		if (!dataDir.equals("")) {
			path = dataDir;
		} else {
			boolean storageExist = Environment.getExternalStorageState()
					.equals("mounted");
			if (storageExist) {
				String datasPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + File.separator;
				datasPath = datasPath + "com.dorvilin.datas";
				File file = new File(datasPath);
				if (!file.isDirectory()) {
					file.mkdirs();
				}

				dataDir = datasPath;
			} else {
				String fallback = "";
				// getFallbackStoragePath can return null. java.io.File then treats this as a path
				// relative to the working directory.
				File datasPath1 = new File(getFallbackStoragePath(), "com.dorvilin.datas");
				if (!datasPath1.exists()) {
					datasPath1.mkdirs();
				}

				dataDir = fallback + datasPath1;
			}

			path = dataDir;
		}

		return path;
	}

	/**
	 * Saves a cached image into the wallpaper folder and asks the media scanner to index it. The
	 * name is the last URL segment cut at its first dot plus ".jpg", so ".../pic.large.png"
	 * becomes "pic.jpg". Returns false only when neither cache holds the URL.
	 */
	public static boolean saveWallpaper(Context context, String url) {
		UMImageLoader imageLoader = UMImageLoader.getInstance();
		Bitmap wallPaper = imageLoader.getMemoryCache().get(url);
		String[] nameArray = url.split("/");
		String fileName = nameArray[nameArray.length - 1];
		String shortName = fileName.split("\\.")[0] + ".jpg";
		if (wallPaper != null) {
			File wallPaperFile = new File(getWallpaperDir(), shortName);
			// A memory-cache hit is re-encoded through saveBitmapAsPng. The disk-cache branch
			// copies the cached bytes unchanged.
			saveBitmapAsPng(wallPaperFile, wallPaper);
			scanMediaFile(context, wallPaperFile);
		} else {
			File diskFile = imageLoader.getDiskCache().get(url);
			if (diskFile != null && diskFile.exists()) {
				File wallPaperFile = new File(getWallpaperDir(), shortName);
				copyFile(diskFile.getAbsolutePath(), wallPaperFile.toString());
				scanMediaFile(context, wallPaperFile);
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * On API 19 and above the file is scanned directly, ignoring the callback. Older versions use
	 * broadcasts, and a directory triggers a rescan of the whole external storage root.
	 */
	private static void scanMediaFile(Context context, File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			MediaScannerConnection.scanFile(context, new String[]{file
					.getAbsolutePath()}, (String[]) null, new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String path, Uri uri) {
				}
			});
		} else {
			Intent scanIntent;
			if (file.isDirectory()) {
				scanIntent = new Intent("android.intent.action.MEDIA_MOUNTED");
				scanIntent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
				scanIntent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
			} else {
				scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
				scanIntent.setData(Uri.fromFile(file));
			}

			context.sendBroadcast(scanIntent);
		}

	}

	/**
	 * Returns silently when the source is missing. Errors are only printed, and both streams are
	 * closed in finally.
	 */
	private static void copyFile(String oldPath, String newPath) {
		FileInputStream inStream = null;
		FileOutputStream fs = null;

		try {
			if (!(new File(oldPath)).exists()) {
				return;
			}

			inStream = new FileInputStream(oldPath);
			fs = new FileOutputStream(newPath);
			byte[] buffer = new byte[1444];
			int length;

			while ((length = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}

				if (fs != null) {
					fs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Creates the folder on first use. The same pattern backs the avatar, splash and audio
	 * folders.
	 */
	private static String getWallpaperDir() {
		String dataDir = getAppDataDir();
		File wallpaperDir = new File(dataDir, "WallPaper");
		if (!wallpaperDir.exists()) {
			wallpaperDir.mkdirs();
		}

		return wallpaperDir.getPath();
	}

	public static String getAvatarDir() {
		String dataDir = getAppDataDir();
		File avatarDir = new File(dataDir, "avatar");
		if (!avatarDir.exists()) {
			avatarDir.mkdirs();
		}

		return avatarDir.getPath();
	}

	private static String getSplashDir() {
		String dataDir = getAppDataDir();
		File splashDir = new File(dataDir, "splash");
		if (!splashDir.exists()) {
			splashDir.mkdirs();
		}

		return splashDir.getPath();
	}

	/**
	 * Builds "<package>.<key>", which keeps keys from one package apart from keys used by another.
	 */
	public static String prefixWithPackageName(Context context, String key) {
		String packageName = context.getPackageName();
		return packageName + "." + key;
	}

	/**
	 * Hashes the input with MD5, inserts SALT after the first 12 hex characters of the digest, and
	 * returns the MD5 hex of that string. Returns null if MD5 is not available.
	 */
	public static String md5WithSalt(String data) {
		String salted = null;

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			String first = digestToHex(data, digest);
			String part1 = first.substring(0, 12);
			String part2 = first.substring(12);
			String firstMd5 = part1 + SALT + part2;
			// Reusing the digest is possible because digest() resets it after each use.
			salted = digestToHex(firstMd5, digest);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return salted;
	}

	/**
	 * Encodes with the platform default charset. Each byte becomes two lowercase hex digits,
	 * zero-padded below 16, so an MD5 result is 32 characters.
	 */
	public static String digestToHex(String rawData, MessageDigest digest) {
		digest.update(rawData.getBytes());
		byte[] bs = digest.digest();
		StringBuffer sb = new StringBuffer("");

		for (int i = 0; i < bs.length; ++i) {
			int b = bs[i];
			if (b < 0) {
				b += 256;
			}

			if (b < 16) {
				sb.append("0");
			}

			sb.append(Integer.toHexString(b));
		}

		return sb.toString();
	}

	/**
	 * PNG is lossless, so the quality argument is ignored. Base64.DEFAULT inserts line breaks in
	 * long output.
	 */
	public static String bitmapToBase64(Bitmap bitmap, int sampleSize) {
		String result = null;
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			result = android.util.Base64.encodeToString(baos.toByteArray(),
					android.util.Base64.DEFAULT);
		}

		return result;
	}

	public static Intent createImagePickIntent() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction("android.intent.action.GET_CONTENT");
		return intent;
	}

	/**
	 * Rounds to the nearest pixel. Example: 2 dp at density 2.75 gives 5.5 + 0.5, truncated to 6.
	 * A null context returns -1.
	 */
	public static int dpToPx(Context ctx, float dpValue) {
		if (ctx != null) {
			if (density == 0.0F) {
				Resources r = ctx.getResources();
				density = r.getDisplayMetrics().density;
			}

			return (int) (dpValue * density + 0.5F);
		} else {
			return -1;
		}
	}

	/**
	 * Adds up the app cache folder and the image loader's disk cache, in megabytes. Any exception,
	 * including one from listing a folder, gives 0.
	 */
	public static double getCacheSizeMb(Context context) {
		double sum;

		try {
			sum = getFileSizeMb(context.getCacheDir())
					+ getFileSizeMb(UMImageLoader.getInstance().getDiskCache().getDirectory());
		} catch (Exception e) {
			e.printStackTrace();
			sum = 0.0D;
		}

		return sum;
	}

	/**
	 * Recurses into folders. A missing path prints a message and counts as 0.
	 */
	private static double getFileSizeMb(File f) {
		double size = 0.0D;
		if (f.exists()) {
			if (f.isDirectory()) {
				File[] fileArr = f.listFiles();
				for (File file : fileArr) {
					size += getFileSizeMb(file);
				}
			} else {
				size = f.length() / 1024.0D / 1024.0D;
			}
		} else {
			System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
		}

		return size;
	}

	/**
	 * One try block covers all steps, so an exception in an earlier step skips the clears after
	 * it.
	 */
	public static void clearAllCache(Context context) {
		try {
			File cacheDir = context.getCacheDir();
			FileUtils.deleteDir(cacheDir);
			UMImageLoader.getInstance().clearDiskCache();
			UMImageLoader.getInstance().clearMemoryCache();
			DataCache.clear();
			SetPreferences.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static boolean isValidIpAddress(String ip) {
		String rex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
		ip = ip.trim();
		return Pattern.compile(rex).matcher(ip).matches();
	}

	/**
	 * Starts the first launcher activity the package manager reports for pkg, in a new task. An
	 * unknown package only prints the exception.
	 */
	public static void launchAppByPackage(Context context, String pkg) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
			if (packageInfo != null) {
				Intent resolveIntent = new Intent("android.intent.action.MAIN", null)
						.addCategory("android.intent.category.LAUNCHER");
				resolveIntent.setPackage(packageInfo.packageName);
				List resolveInfos = context.getPackageManager().queryIntentActivities(
								resolveIntent, 0);
				if (resolveInfos != null && !resolveInfos.isEmpty()) {
					ResolveInfo resolveinfo = (ResolveInfo) resolveInfos.iterator().next();
					String packageName = resolveinfo.activityInfo.packageName;
					String className = resolveinfo.activityInfo.name;
					Intent launchIntent = new Intent("android.intent.action.MAIN");
					launchIntent.addCategory("android.intent.category.LAUNCHER");
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ComponentName cn = new ComponentName(packageName, className);
					launchIntent.setComponent(cn);
					context.startActivity(launchIntent);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	public static void saveToAvatarDir(Bitmap bitmap, String fileName) {
		String avatarDir = getAvatarDir();
		File savedFile = new File(avatarDir, fileName);
		saveBitmapAsPng(savedFile, bitmap);
	}

	/**
	 * The splash file is named by the URL's last segment cut at its first dot, with no extension.
	 * loadSplashBitmap and deleteSplashImage derive the name the same way, so the three must stay
	 * in step.
	 */
	public static void saveToSplashDir(Bitmap bitmap, String url) {
		String[] nameArray = url.split("/");
		String fileName = nameArray[nameArray.length - 1];
		String shortName = fileName.split("\\.")[0];
		String splashDir = getSplashDir();
		File splashFile = new File(splashDir, shortName);
		saveBitmapAsPng(splashFile, bitmap);
	}

	/**
	 * Replaces any previous register.png in the avatar folder. The skin helpers below do the same
	 * for their own file names.
	 */
	public static void saveRegisterImage(Bitmap bitmap) {
		File registerFile = new File(getAvatarDir(), "register.png");
		if (registerFile.exists()) {
			registerFile.delete();
		}

		try {
			registerFile.createNewFile();
			saveBitmapAsPng(registerFile, bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void saveSkinImage(Bitmap bitmap) {
		File skinFile = new File(getAvatarDir(), "skin.png");
		if (skinFile.exists()) {
			skinFile.delete();
		}

		try {
			skinFile.createNewFile();
			saveBitmapAsPng(skinFile, bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void saveSkinBlurImage(Bitmap bitmap) {
		File skinFile = new File(getAvatarDir(), "skinblur.png");
		if (skinFile.exists()) {
			skinFile.delete();
		}

		try {
			skinFile.createNewFile();
			saveBitmapAsPng(skinFile, bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes PNG data to path whatever its extension. An unopenable path is only printed, leaving
	 * nothing written.
	 */
	private static void saveBitmapAsPng(File path, Bitmap bitmap) {
		FileOutputStream os = null;

		try {
			os = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Returns null if the file is missing or cannot be read. Decode failures also give null.
	 */
	public static Bitmap loadSplashBitmap(String url) {
		Bitmap splashBm = null;

		try {
			String splashDir = getSplashDir();
			String[] nameArray = url.split("/");
			String fileName = nameArray[nameArray.length - 1];
			String shortName = fileName.split("\\.")[0];
			String path = splashDir + File.separator + shortName;
			FileInputStream fis = new FileInputStream(path);
			try {
				splashBm = BitmapFactory.decodeStream(fis);
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return splashBm;
	}

	public static boolean deleteSplashImage(String url) {
		String[] nameArray = url.split("/");
		String fileName = nameArray[nameArray.length - 1];
		String shortName = fileName.split("\\.")[0];
		File splashFile = new File(getSplashDir(), shortName);
		// A file that is already absent counts as deleted.
		return !splashFile.exists() ? true : splashFile.delete();
	}

	/**
	 * Reads the status-bar dimension id from the platform's internal resource class by reflection,
	 * then resolves it to pixels. The value is cached once non-zero.
	 */
	public static int getStatusBarHeight(Context context) {
		if (statusBarHeight == 0) {
			try {
				Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
				Object localObject = dimenClass.newInstance();
				int r = Integer.parseInt(dimenClass.getField("status_bar_height").get(localObject).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(r);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return statusBarHeight;
	}

	/**
	 * Lowercase brand keys mapped to display names, filled on the first getBrandDisplayName call.
	 */
	static Map<String, String> brandNames = new HashMap();

	public static String getBrandDisplayName(String brand) {
		if (brandNames.isEmpty()) {
			brandNames.put("xiaomi", "小米");
			brandNames.put("huawei", "华为");
			brandNames.put("meizu", "魅族");
			brandNames.put("samsung", "三星");
			brandNames.put("nubia", "努比亚");
			brandNames.put("sony", "索尼");
			brandNames.put("coolpad", "酷派");
			brandNames.put("lenovo", "联想");
			brandNames.put("veb", "VEB");
			brandNames.put("htc", "HTC");
			brandNames.put("oppo", "oppo");
			brandNames.put("vivo", "vivo");
		}

		String s = brandNames.get(brand.toLowerCase());
		// Unknown brands, and mappings to an empty string, fall back to the input unchanged.
		return s != null && !s.equals("") ? s : brand;
	}

	public static String removeWhitespace(String src) {
		String dst = "";
		if (src != null) {
			// \s* also matches empty runs, and replacing those with "" changes nothing. The effect
			// is that every whitespace character is removed: "a b\tc" becomes "abc". Null gives
			// "".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(src);
			dst = m.replaceAll("");
		}

		return dst;
	}

	/**
	 * Opens the package installer on a file URI in a new task.
	 */
	public static void installApk(Context context, String path) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		File file = new File(path);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * Draws a filled rounded rectangle and then a 1-pixel outline on top, both with a 2 dp corner
	 * radius, on a bitmap of the given size.
	 */
	public static Drawable createRoundedDrawable(Context context, int solidColor,
												 int strokeColor, int width, int height) {
		Bitmap bgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bgBitmap);
		RectF rectF = new RectF(0.0F, 0.0F, (float) width, (float) height);
		Paint paint = new Paint();
		paint.setColor(solidColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(false);
		paint.setStrokeWidth(1.0F);
		canvas.drawRoundRect(rectF, (float) dpToPx(context, 2.0F), (float) dpToPx(context, 2.0F), paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(strokeColor);
		canvas.drawRoundRect(rectF, (float) dpToPx(context, 2.0F), (float) dpToPx(context, 2.0F), paint);
		return new BitmapDrawable(bgBitmap);
	}

	public static String validColorOrDefault(String color) {
		if (TextUtils.isEmpty(color)) {
			color = "#ffffff";
		}

		// Accepts 6 or 8 hex digits after '#'. Anything else, including empty, becomes white.
		Pattern p = Pattern.compile("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})");
		if (!p.matcher(color).matches()) {
			color = "#ffffff";
		}

		return color;
	}

	/**
	 * Always true when debug mode is off. In debug mode, true once CACHE_EXPIRE_MILLIS has passed
	 * since the stored last refresh time.
	 */
	public static boolean isSplashExpired() {
		return !AppConfig.debugEnabled || System.currentTimeMillis() - SetPreferences.getLastRefreshTime(ContextUtil.getContext()) >=
				AppConfig.CACHE_EXPIRE_MILLIS;
	}

	/**
	 * The splash shortcut is always created. The second shortcut is created unless debug mode is
	 * on and release mode is off.
	 */
	public static void refreshShortcuts(Context context) {
		ShortCutUtil.createSplashShortcut(context);
		if (!AppConfig.debugEnabled || AppConfig.releaseEnabled) {
			ShortCutUtil.createAppLightShortcut(context);
		}

	}

	/**
	 * True when the launcher starts the splash screen again while the app's task is already
	 * running, so the launch only has to bring that task forward.
	 */
	public static boolean shouldInterceptLaunch(Activity activity) {
		Intent intent = activity.getIntent();
		return !activity.isTaskRoot() && intent != null && Intent.ACTION_MAIN.equals(intent.getAction())
				&& intent.hasCategory(Intent.CATEGORY_LAUNCHER);
	}

	/**
	 * Closes the intercepted screen; the running task comes to the front in its place.
	 */
	public static void interceptLaunch(Activity activity) {
		activity.finish();
	}

	public static int getExifRotation(String imgPath) {
		int degree = 0;

		try {
			ExifInterface exif = new ExifInterface(imgPath);
			int orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
			// ROTATE_90 falls through to the break below, keeping 90. Flip and transpose values
			// and any other value give 0, as does an unreadable file.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
				case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				case ExifInterface.ORIENTATION_TRANSPOSE:
				case ExifInterface.ORIENTATION_TRANSVERSE:
				default:
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return degree;
	}

	/**
	 * Maps a picked URI to a file-system path. It handles document URIs from the external-storage,
	 * downloads and media providers, plain content URIs through the _data column, and file URIs.
	 * Other cases return null.
	 */
	@TargetApi(19)
	public static String getRealPathFromUri(Activity activity, Uri uri) {
		if (activity != null && uri != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(activity, uri)) {
				if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
					String docId = DocumentsContract.getDocumentId(uri);
					// Example: "primary:DCIM/a.jpg" gives the external storage root plus
					// "/DCIM/a.jpg". Ids for other volumes fall through to null.
					String[] split = docId.split(":");
					String type = split[0];
					if ("primary".equalsIgnoreCase(type)) {
						return Environment.getExternalStorageDirectory() + "/" + split[1];
					}
				} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
					String id = DocumentsContract.getDocumentId(uri);
					// The document id is parsed as a long; a non-numeric id returns null.
					try {
						Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue());
						return queryDataColumn(activity, contentUri, (String) null, (String[]) null);
					} catch (NumberFormatException e) {
						return null;
					}
				} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
					String docId = DocumentsContract.getDocumentId(uri);
					String[] split = docId.split(":");
					// "image:42" queries the image table with _id 42. An unknown type returns
					// null.
					String type = split[0];
					Uri contentUri = null;
					if ("image".equals(type)) {
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					} else if ("video".equals(type)) {
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if ("audio".equals(type)) {
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					}
					if (contentUri == null) {
						return null;
					}

					String selection = "_id=?";
					String[] selectionArgs = new String[]{split[1]};
					return queryDataColumn(activity, contentUri, selection, selectionArgs);
				}
			} else if ("content".equalsIgnoreCase(uri.getScheme())) {
				// For this photos provider authority, the last path segment is returned as the
				// path without a query.
				if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
					return uri.getLastPathSegment();
				}

				return queryDataColumn(activity, uri, (String) null, (String[]) null);
			} else if ("file".equalsIgnoreCase(uri.getScheme())) {
				return uri.getPath();
			}
		}

		return null;
	}

	/**
	 * Returns the _data column of the first row, or null when there are no rows. The cursor is
	 * closed in every case.
	 */
	private static String queryDataColumn(Context context, Uri uri,
										  String selection, String[] selectionArgs) {
		Cursor cursor = null;
		String column = "_data";
		String[] projection = new String[]{column};

		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, (String) null);
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(columnIndex);
			}
		} finally {
			if (cursor != null)
				cursor.close();

		}
		return null;
	}

	public static String getAudioDir() {
		String dataDir = getAppDataDir();
		File audioDir = new File(dataDir, "Audio");
		if (!audioDir.exists()) {
			audioDir.mkdirs();
		}

		return audioDir.getPath();
	}

	/**
	 * Falls back to the global context when none is given. Returns false when running inside the
	 * checked package itself, or when that package is not installed.
	 */
	public static boolean isMarketAppInstalled(Context context) {
		boolean result = false;
		if (context == null) {
			context = ContextUtil.getContext();
		}

		if (context != null && !TextUtils.equals(context.getPackageName(), "com.dorvilin.cyjx.market")) {
			PackageInfo packageInfo = null;

			try {
				packageInfo = context.getPackageManager().getPackageInfo("com.dorvilin.cyjx.market", 0);
			} catch (PackageManager.NameNotFoundException e) {
				;
			}

			result = packageInfo != null;
		}

		return result;
	}

	/**
	 * Same launch steps as launchAppByPackage for the fixed package. After starting it, the
	 * calling activity is finished, and it stays open when no launcher activity is found.
	 */
	public static void openMarketApp(Activity act) {
		if (act == null) {
			Log.e("DEV", "act is null");
		} else {
			try {
				PackageInfo packageInfo = act.getPackageManager().getPackageInfo("com.dorvilin.cyjx.market", 0);
				if (packageInfo != null) {
					Intent resolveIntent = (new Intent("android.intent.action.MAIN", null)).addCategory("android.intent.category.LAUNCHER");
					resolveIntent.setPackage(packageInfo.packageName);
					List resolveInfos = act.getPackageManager().queryIntentActivities(resolveIntent, 0);
					if (resolveInfos != null && !resolveInfos.isEmpty()) {
						ResolveInfo resolveinfo = (ResolveInfo) resolveInfos.iterator().next();
						String packageName = resolveinfo.activityInfo.packageName;
						String className = resolveinfo.activityInfo.name;
						Intent launchIntent = new Intent("android.intent.action.MAIN");
						launchIntent.addCategory("android.intent.category.LAUNCHER");
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ComponentName cn = new ComponentName(packageName, className);
						launchIntent.setComponent(cn);
						act.startActivity(launchIntent);
						act.finish();
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Linear search of running processes. Returns null when no process has that pid or the list is
	 * unavailable.
	 */
	public static String getProcessNameByPid(Context context, int pid) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List processList = manager.getRunningAppProcesses();
		if (processList != null) {
			Iterator iterator = processList.iterator();

			while (iterator.hasNext()) {
				ActivityManager.RunningAppProcessInfo process = (ActivityManager.RunningAppProcessInfo) iterator.next();
				if (process.pid == pid) {
					return process.processName;
				}
			}
		}

		return null;
	}

	public static byte[] drawableToPngBytes(Drawable drawable) {
		// Uses ARGB_8888 unless the drawable reports PixelFormat.OPAQUE (-1), in which case
		// RGB_565 is enough. A zero intrinsic size makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public static Bitmap bytesToBitmap(byte[] bytes) {
		return bytes != null && bytes.length != 0 ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
	}

	/**
	 * True only if the accessibility master setting is 1 and the colon-separated list of enabled
	 * services contains the named service, compared case-insensitively. A missing setting counts
	 * as 0.
	 */
	public static boolean isAccessibilityServiceEnabled(Context context) {
		int accessibilityEnabled = 0;

		try {
			accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), "accessibility_enabled");
			Log.d("My", "accessibilityEnabled = " + accessibilityEnabled);
		} catch (Settings.SettingNotFoundException e) {
			Log.e("My", "Error finding setting, default accessibility to not found: " + e.getMessage());
		}

		TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
		if (accessibilityEnabled == 1) {
			Log.v("My", "***ACCESSIBILIY IS ENABLED*** -----------------");
			String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
			if (settingValue != null) {
				mStringColonSplitter.setString(settingValue);

				while (mStringColonSplitter.hasNext()) {
					String accessabilityService = mStringColonSplitter.next();
					Log.v("My", "-------------- > accessabilityService :: " + accessabilityService);
					if (accessabilityService.equalsIgnoreCase("com.dorvilin.cyjx.market/com.dorvilin.cyjx.market.service.HYAccessibilityService")) {
						Log.v("My", "We've found the correct setting - accessibility is switched on!");
						return true;
					}
				}
			}
		} else {
			Log.v("My", "***ACCESSIBILIY IS DISABLED***");
		}

		return false;
	}

	public static String fullWidthToHalfWidth(String QJstr) {
		char[] c = QJstr.toCharArray();

		for (int i = 0; i < c.length; ++i) {
			// Maps the ideographic space U+3000 to an ASCII space, and full-width forms U+FF01 to
			// U+FF5E down by 0xFEE0. Example: full-width 'A' (U+FF21) becomes 0x41, 'A'.
			if (c[i] == 12288) {
				c[i] = 32;
			} else if (c[i] > '\uff00' && c[i] < '｟') {
				c[i] = (char) (c[i] - '\uff00' + 32);
			}
		}

		return new String(c);
	}

	/**
	 * Writes content to a.txt in the external storage root, replacing any earlier content. Results
	 * are printed to standard output.
	 */
	public static void writeDebugText(String content) {
		File txt = new File(Environment.getExternalStorageDirectory() + "/a.txt");
		System.out.println(Environment.getExternalStorageDirectory());

		try {
			txt.createNewFile();
			FileWriter fileWriter = new FileWriter(txt);
			char[] bytes1 = content.toCharArray();
			fileWriter.write(bytes1);
			fileWriter.close();
			System.out.println("-----------------------------------------------------------ok");
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("--------------------------------------------------------error");
		}

	}

	/**
	 * Takes epoch seconds. If more than two whole days have passed, it returns an "MM/dd kk:mm"
	 * date. Example: 2.1 days gives ceil 3 minus 2 = 1, so a date is shown, while exactly 2.0 days
	 * gives 0 and is passed to UIUtils.formatTimeAgo.
	 */
	public static String formatRelativeTime(long seconds) {

		long milliseconds = 1000*seconds;
		double d = (System.currentTimeMillis() - milliseconds) / 24L / 60L / 60L / 1000.0F;
		long dayDiff = (long) Math.ceil(d) - 2;
		if (dayDiff > 0l) {
			CharSequence format = DateFormat.format("MM/dd kk:mm", milliseconds);
			return format.toString();
		}
		return UIUtils.formatTimeAgo(seconds);
	}

	/**
	 * Splits the list into rows of 4, and the last row holds the remainder. Example: 10 items give
	 * [0,4), [4,8) and [8,10). Rows are subList views of the input, and four or fewer items return
	 * the input itself as one row. Null gives an empty list.
	 */
	public static <T extends Object> List<List<T>> partitionIntoRows(List<T> images, int limit) {
		List<List<T>> partitions = new ArrayList();
		if (images == null) {
			return partitions;
		} else {
			int count = images.size();
			if (count <= 4) {
				partitions.add(images);
			} else {
				int rows = count / 4;
				int rem = count % 4;

				for (int i = 0; i < rows; ++i) {
					partitions.add(images.subList(i * 4, (i + 1) * 4));
				}

				if (rem > 0) {
					partitions.add(images.subList(count - rem, count));
				}
			}

			return partitions;
		}
	}
}
