/*
 * Singleton on the application context that sets up ShareSDK and sends share requests, chosen by a
 * numeric platform id, to a new background thread for each kind of content. Those threads call
 * back into the helper: downloadIcon saves the thumbnail into an icon folder on external storage,
 * convertWebpToPng turns a .webp file into .png, and the build methods fill ShareSDK parameters
 * with a page link. sdcardPath is read once in the constructor, and iconDir is filled on the first
 * download.
 */
package com.dorvilin.cyjx.market.service.share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.model.AppInfo2;
import com.dorvilin.cyjx.market.service.model.gsonmodel.star.StarShareMoodSummary;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class ShareHelper {
	/**
	 * Created once by getInstance and kept for the life of the process.
	 */
	private static ShareHelper instance;
	private static final String tag = ShareHelper.class.getSimpleName();
	private String sdcardPath;
	/**
	 * Null until the first downloadIcon call fills it from sdcardPath.
	 */
	private String iconDir;
	private Resources resources;
	Context context;

	/**
	 * The same detail link is used as title link, URL and site URL; for appId 42 it ends in
	 * "/detail/42.html" after whatever prefix AppConfig.http returns.
	 */
	final Platform.ShareParams buildDetailShareParams(AppInfo2 shareInfo, String imagePath) {
		Platform.ShareParams sp = new Platform.ShareParams();
		String text = shareInfo.content;
		String siteUrl = AppConfig.http("http://share.market.example") + "/detail/" + shareInfo.appId + ".html";
		sp.setTitle(shareInfo.title);
		sp.setTitleUrl(siteUrl);
		sp.setUrl(siteUrl);
		sp.setSiteUrl(siteUrl);
		sp.setText(text);
		sp.setImagePath(imagePath);
		sp.setComment("这个应用好有趣");
		sp.setSite(this.context.getString(R.string.share_site_name));
		sp.setShareType(4);
		return sp;
	}

	/**
	 * Like the detail parameters, but the link ends in "/tweet/" plus the tweet id, e.g.
	 * "/tweet/7"; shareInfo.appId is not used.
	 */
	final Platform.ShareParams buildTweetShareParams(AppInfo2 shareInfo, String imagePath, int tweetId) {
		Platform.ShareParams sp = new Platform.ShareParams();
		String text = shareInfo.content;
		String siteUrl = AppConfig.http("http://share.market.example") + "/tweet/" + tweetId;
		sp.setTitle(shareInfo.title);
		sp.setTitleUrl(siteUrl);
		sp.setUrl(siteUrl);
		sp.setSiteUrl(siteUrl);
		sp.setText(text);
		sp.setImagePath(imagePath);
		sp.setComment("这个应用好有趣");
		sp.setSite(this.context.getString(R.string.share_site_name));
		sp.setShareType(4);
		return sp;
	}

	/**
	 * Uses the summary's own url everywhere, the star name as title and the mood text as body, and
	 * sets no comment.
	 */
	final Platform.ShareParams buildMoodShareParams(StarShareMoodSummary summary, String imagePath) {
		Platform.ShareParams sp = new Platform.ShareParams();
		String url = summary.url;
		String moodContext = summary.moodContext;
		sp.setTitle(summary.starName);
		sp.setTitleUrl(url);
		sp.setUrl(url);
		sp.setSiteUrl(url);
		sp.setText(moodContext);
		sp.setImagePath(imagePath);
		sp.setSite(this.context.getString(R.string.share_site_name));
		sp.setShareType(4);
		return sp;
	}

	/**
	 * getInstance always passes the application context, so the helper does not hold an Activity.
	 */
	private ShareHelper(Context context) {
		this.sdcardPath = Environment.getExternalStorageDirectory().getPath();
		this.iconDir = null;
		this.context = context;
		this.resources = this.context.getResources();
		ShareSDK.initSDK(this.context);
	}

	/**
	 * Synchronized so concurrent first calls create only one instance; contexts passed on later
	 * calls are ignored.
	 */
	public static synchronized ShareHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ShareHelper(context.getApplicationContext());
		}
		return instance;
	}

	private void startShareTask(AppInfo2 shareInfo,
								PlatformActionListener listener, String platformName) {
		new ShareTask(this,shareInfo, platformName, listener).start();
	}
	
	private void startTweetShareTask(AppInfo2 shareInfo,
								PlatformActionListener listener, String platformName,int action) {
		new PlatformShareTask(this,shareInfo, platformName,action, listener).start();
	}
	
	
	/**
	 * For "/x/icon.webp" this writes "/x/icon.png" and returns it; a null path or one not ending
	 * in ".webp" is returned unchanged.
	 */
	public final String convertWebpToPng(String filePath) {
		if (filePath != null && filePath.endsWith(".webp")) {
			String newFilePath = filePath.substring(0, filePath.length() - ".webp".length()) + ".png";
			File file = new File(newFilePath);
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(file);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			// A single read into a 1 MiB buffer, so at most the first 1 MiB of the file is passed
			// to decodeWebp.
			byte[] infilebyte = new byte[1024 * 1024];
			FileInputStream fileInputStream;
			try {
				fileInputStream = new FileInputStream(new File(filePath));
				fileInputStream.read(infilebyte);
				fileInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Bitmap bitmap = decodeWebp(infilebyte);
			if (bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 90,
						fileOutputStream);
				filePath = newFilePath;
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// If decoding failed, the empty .png is deleted and the original .webp path is
			// returned.
			if (bitmap == null) {
				file.delete();
			}
		}
		return filePath;
	}

	/**
	 * width and height are one-element arrays handed to the call, and their first elements are
	 * used as the bitmap size. The result is read as big-endian ints, four bytes per pixel: bytes
	 * FF 10 20 30 become 0xFF102030, which ARGB_8888 reads as alpha FF, red 10, green 20, blue 30.
	 */
	private static Bitmap decodeWebp(byte[] filebyte) {
		int[] width = { 0 };
		int[] height = { 0 };
		byte[] resultByte = com.google.webp.a_2.a(filebyte, 1024 * 1024L, width, height);
		int[] pix = new int[resultByte.length / 4];
		ByteBuffer byteBuffer = ByteBuffer.wrap(resultByte);
		IntBuffer intBuffer = byteBuffer.asIntBuffer();
		intBuffer.get(pix);
		Bitmap bitmap = null;
		// createBitmap throws for sizes such as zero; that is caught, and null is returned.
		try {
			bitmap = Bitmap.createBitmap(pix, width[0], height[0],
					Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	private void startMoodShareTask(StarShareMoodSummary mm,
			PlatformActionListener listener, String name) {
		new StarMoodShareTask(this, mm, name, listener).start();
	}

	/**
	 * Ids map 1 to Sina Weibo, 4 to WeChat, 5 to WeChat Moments, 7 to QQ and 8 to QZone; any other
	 * id starts nothing, and the listener is never called.
	 */
	public final void shareDetail(AppInfo2 shareInfo, int id,
			PlatformActionListener ui) {
		switch (id) {
		case 1:
			startShareTask( shareInfo, ui, SinaWeibo.NAME);
			break;
		case 4:
			startShareTask( shareInfo, ui, Wechat.NAME);
			break;
		case 5:
			startShareTask( shareInfo, ui, WechatMoments.NAME);
			break;
		case 7:
			startShareTask( shareInfo, ui, QQ.NAME);
			break;
		case 8:
			startShareTask( shareInfo, ui, QZone.NAME);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Same id mapping as shareDetail, with action passed through to PlatformShareTask.
	 */
	public final void shareTweet(AppInfo2 shareInfo, int id,
			PlatformActionListener ui,int action) {
		switch (id) {
		case 1:
			startTweetShareTask( shareInfo, ui, SinaWeibo.NAME,action);
			break;
		case 4:
			startTweetShareTask( shareInfo, ui, Wechat.NAME,action);
			break;
		case 5:
			startTweetShareTask( shareInfo, ui, WechatMoments.NAME,action);
			break;
		case 7:
			startTweetShareTask( shareInfo, ui, QQ.NAME,action);
			break;
		case 8:
			startTweetShareTask( shareInfo, ui, QZone.NAME,action);
			break;
		default:
			break;
		}
	}

	/**
	 * Same id mapping as shareDetail, using the mood task.
	 */
	public final void shareMood(StarShareMoodSummary mm, int id,
			PlatformActionListener ui) {
		switch (id) {
		case 1:
			startMoodShareTask(mm, ui, SinaWeibo.NAME);
			break;
		case 4:
			startMoodShareTask(mm, ui, Wechat.NAME);
			break;
		case 5:
			startMoodShareTask(mm, ui, WechatMoments.NAME);
			break;
		case 7:
			startMoodShareTask(mm, ui, QQ.NAME);
			break;
		case 8:
			startMoodShareTask(mm, ui, QZone.NAME);
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the share_app_text resource with the title and the same detail link used by
	 * buildDetailShareParams.
	 */
	public final String getShareText(String title, int appId) {
		String link = AppConfig.http("http://share.market.example") + "/detail/" + appId + ".html";
		return this.resources.getString(R.string.share_app_text, new Object[] { title, link });
	}

	public static String getBlankText(int appId) {
		return "";
	}

	public static String buildShareMessage(String nm, int id) {
		return "我发现了一款有趣的应用“" + nm + "”【使用示例商店，分享更精彩！】";
	}

	/**
	 * True only for -1 and 1; for example 0 or 2 gives false.
	 */
	public static boolean isValidResult(int code) {
		return (code == -1) || (code == 1);
	}

	public final String downloadIcon(String url) {
		if (this.iconDir == null) {
			this.iconDir = this.sdcardPath + "/com.dorvilin.datas"
					+ "/appicon";
		}
		File dir = new File(this.iconDir);
		if (!dir.exists()) {
			dir.mkdirs();
		} else {
			for (File file : dir.listFiles()) {
				file.delete();
			}
		}
		String[] fileNames = url.split("/");
		String tmpFileName = fileNames[(fileNames.length - 1)];
		String filePath = this.iconDir + "/" + tmpFileName;

		HttpGet httpRequest = new HttpGet(url);
		httpRequest.addHeader("Connection", "Close");
		httpRequest.addHeader("User-Agent", "MLAPK");

		if (-1 >= 0) {
			httpRequest.addHeader("Range", "bytes=" + -1 + "-");
		}

		InputStream inputStream = null;
		BufferedInputStream bis = null;
		FileOutputStream fileOutputStream = null;
		BufferedOutputStream bufferedOutStream = null;

		// HTTP/1.1 with 30-second connect and read timeouts.
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
		HttpConnectionParams.setTcpNoDelay(httpParameters, true);
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);

		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		HttpEntity httpEntity = null;
		try {
			HttpResponse httpResponse = client.execute(httpRequest);
			if (httpResponse == null) {
				return null;
			}

			long contentLength = 0;
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				httpEntity = httpResponse.getEntity();
				if (!httpEntity.isStreaming()) {
					return null;
				}
				Header contentEncoding = httpResponse
						.getFirstHeader("Content-Length");
				if (contentEncoding != null) {
					contentLength = Long.valueOf(contentEncoding.getValue());
				}

				// A response without a positive Content-Length header, such as a chunked one,
				// returns null without writing a file.
				if (contentLength > 0) {
					inputStream = httpEntity.getContent();
					if (inputStream == null) {
						return null;
					}
					bis = new BufferedInputStream(inputStream);

					File file = new File(filePath);
					if (file.exists()) {
						file.delete();
					}

					fileOutputStream = new FileOutputStream(file);
					bufferedOutStream = new BufferedOutputStream(
							fileOutputStream);
					byte[] buf = new byte[1024];
					int len = 0;
					while ((len = bis.read(buf)) != -1) {
						bufferedOutStream.write(buf, 0, len);
					}
					// Flushing first pushes buffered bytes into the file, so the length check
					// below sees everything written.
					bufferedOutStream.flush();

					// The saved size must equal the header: a 2048-byte header with 2048 bytes
					// written succeeds, while 2000 written returns null and leaves the partial
					// file.
					if ((file == null) || (file.length() != contentLength)) {
						return null;
					}
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			// Runs on every return path, including the early null returns and the exception path.
			closeQuietly(inputStream, bis, fileOutputStream, bufferedOutStream,
					httpEntity);
		}
		return filePath;
	}

	/**
	 * Closes buffered wrappers before the streams under them, ignores each IOException, and
	 * consumes the entity last so its content is released.
	 */
	private static void closeQuietly(InputStream inputStream,
			BufferedInputStream bis, FileOutputStream fileOutputStream,
			BufferedOutputStream bufferedOutStream, HttpEntity httpEntity) {
		if (bufferedOutStream != null) {
			try {
				bufferedOutStream.close();
			} catch (IOException e) {
			}
		}
		if (fileOutputStream != null) {
			try {
				fileOutputStream.close();
			} catch (IOException e) {
			}
		}
		if (bis != null) {
			try {
				bis.close();
			} catch (IOException e) {
			}
		}
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
		if (httpEntity != null)
			try {
				httpEntity.consumeContent();
			} catch (IOException e) {
			}
	}

	public static void initSDK(Context context) {
		ShareSDK.initSDK(context);
	}

	public static Platform getPlatform(String name) {
		return ShareSDK.getPlatform(name);
	}
}
