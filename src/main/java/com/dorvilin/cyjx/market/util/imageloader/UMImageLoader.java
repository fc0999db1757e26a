/*
 * Process-wide image loader that configures the library once, hands out reusable display option
 * sets and shields callers from load failures. initialize must run before any load or display
 * call; it installs the custom decoder and downloader along with cache and thread settings. Each
 * option getter builds its DisplayImageOptions on the first call and returns that same object
 * afterwards. The load and display overrides catch Exception and Error from the library and only
 * print them. The thumbnail helpers limit decode size unless the URI already names a thumbnail
 * size.
 */
package com.dorvilin.cyjx.market.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.dorvilin.cyjx.market.R;

public class UMImageLoader extends ImageLoader {

  /**
   * volatile so that the double-checked locking in getInstance never hands another thread a partly
   * built instance.
   */
  private static volatile UMImageLoader instance;
  private static DisplayImageOptions roundedOptions;
  private static DisplayImageOptions displayOptions;
  private static DisplayImageOptions albumOptions;
  private static DisplayImageOptions coverOptions;
  private static DisplayImageOptions avatarOptions;
  private static DisplayImageOptions posterOptions;
  private static DisplayImageOptions iconOptions;
  private static DisplayImageOptions fadeOptions;

  /**
   * Target decode size for loadThumbnail; URIs that contain "_180" skip it.
   */
  private final int thumbWidth = 180;
  private final int thumbHeight = 300;

  protected UMImageLoader() {
  }

  /**
   * The unsynchronized test avoids the lock once the instance exists. The second test inside the
   * lock stops two threads that both saw null from each creating an instance.
   */
  public static UMImageLoader getInstance() {
    if (instance == null) {
      synchronized (UMImageLoader.class) {
        if (instance == null) {
          instance = new UMImageLoader();
        }
      }
    }
    return instance;
  }

  public static void initialize(Context context) {
    // Skipped when the loader is already initialized, so repeated calls keep the first
    // configuration and context.
    if (!getInstance().isInited()) {
      // Default options, used whenever a call passes null options. RGB_565 takes 2 bytes per pixel
      // instead of ARGB_8888's 4, so a 1000x1000 image needs about 2 MB rather than 4 MB.
      DisplayImageOptions options = new DisplayImageOptions.Builder()
          .showImageOnLoading(R.drawable.default_icon_nmovieimg)
          .showImageForEmptyUri(R.drawable.default_icon_nmovieimg)
          .showImageOnFail(R.drawable.default_icon_nmovieimg)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .build();

      // Four worker threads. LIFO order runs the newest request first. Only one size per URI stays
      // in memory. Disk files are named from the URI's hash code, with a 20 MB limit.
      ImageLoaderConfiguration config =
          new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).threadPoolSize(4).threadPriority(3).memoryCacheSize(5 * 1024 * 1024).diskCacheSize(20 * 1024 * 1024).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(
              new HashCodeFileNameGenerator())
              .tasksProcessingOrder(QueueProcessingType.LIFO)
              .imageDecoder(new UMImageDecoder(false))
              .imageDownloader(new UMImageDownloader(context))
              .memoryCache(new WeakMemoryCache())
              .build();
      UMImageLoader.getInstance().init(config);
    }
  }

  /**
   * Built on the first call and reused afterwards; this getter and the ones below are not
   * synchronized.
   */
  public static DisplayImageOptions getDisplayOptions() {
    if (displayOptions == null) {
      displayOptions = new DisplayImageOptions.Builder()
          .showImageOnLoading(R.drawable.default_view_xlarge)
          .showImageForEmptyUri(R.drawable.default_view_xlarge)
          .showImageOnFail(R.drawable.default_view_xlarge)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .build();
    }
    return displayOptions;
  }

  /**
   * Uses a 360 px corner radius and, unlike the other sets, leaves bitmap config and scale type at
   * the library defaults.
   */
  public static DisplayImageOptions getRoundedOptions() {
    if (roundedOptions == null) {
      roundedOptions = new DisplayImageOptions.Builder()
          .showImageOnLoading(R.drawable.default_avatar)
          .showImageForEmptyUri(R.drawable.default_avatar)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .showImageOnFail(R.drawable.default_avatar)
          .displayer(new RoundedBitmapDisplayer(360))
          .build();
    }
    return roundedOptions;
  }

  public static DisplayImageOptions getAlbumOptions() {
    if (albumOptions == null) {
      albumOptions = new DisplayImageOptions.Builder()
          .showImageOnLoading(R.drawable.default_view_large)
          .showImageForEmptyUri(R.drawable.default_view_large)
          .showImageOnFail(R.drawable.default_view_large)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .build();
    }
    return albumOptions;
  }

  /**
   * Avatars fade in over 1000 ms, and the same drawable serves for loading, empty URI and failure.
   */
  public static DisplayImageOptions getAvatarOptions() {
    if (avatarOptions == null) {
      avatarOptions = new DisplayImageOptions.Builder()
          .showImageOnLoading(R.drawable.mipmap_icon_tx)
          .showImageForEmptyUri(R.drawable.mipmap_icon_tx)
          .showImageOnFail(R.drawable.mipmap_icon_tx)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .displayer(new FadeInBitmapDisplayer(1000))
          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .build();
    }
    return avatarOptions;
  }

  /**
   * No loading placeholder is set, and the image fades in over 2000 ms; an empty URI and a failure
   * both show a fixed drawable.
   */
  public static DisplayImageOptions getCoverOptions() {
    if (coverOptions == null) {
      coverOptions = new DisplayImageOptions.Builder()
          .showImageOnLoading((Drawable) null)
          .showImageForEmptyUri(R.drawable.deault_drawable_loading_hy)
          .showImageOnFail(R.drawable.deault_drawable_loading_hy)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .displayer(new FadeInBitmapDisplayer(2000))
          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .build();
    }
    return coverOptions;
  }

  /**
   * Same shape as the cover set; only the empty-URI and failure drawable differs.
   */
  public static DisplayImageOptions getIconOptions() {
    if (iconOptions == null) {
      iconOptions = new DisplayImageOptions.Builder()
          .showImageOnLoading((Drawable) null)
          .showImageForEmptyUri(R.drawable.defaultsign)
          .showImageOnFail(R.drawable.defaultsign)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .displayer(new FadeInBitmapDisplayer(2000))
          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .build();
    }
    return iconOptions;
  }

  /**
   * Same shape as the cover set; only the empty-URI and failure drawable differs.
   */
  public static DisplayImageOptions getPosterOptions() {
    if (posterOptions == null) {
      posterOptions = new DisplayImageOptions.Builder()
          .showImageOnLoading((Drawable) null)
          .showImageForEmptyUri(R.drawable.defaulekj)
          .showImageOnFail(R.drawable.defaulekj)
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .displayer(new FadeInBitmapDisplayer(2000))
          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .build();
    }
    return posterOptions;
  }

  /**
   * Sets no placeholder drawables at all; a loaded image fades in over 600 ms.
   */
  public static DisplayImageOptions getFadeOptions() {
    if (fadeOptions == null) {
      fadeOptions = new DisplayImageOptions.Builder()
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .displayer(new FadeInBitmapDisplayer(600))
          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .build();
    }
    return fadeOptions;
  }

  /**
   * Catching Error as well as Exception means failures such as running out of memory are printed
   * instead of reaching the caller.
   */
  @Override public final void displayImage(String uri, ImageAware imageAware,
      DisplayImageOptions options,
      ImageLoadingListener listener,
      ImageLoadingProgressListener progressListener) {
    try {
      super.displayImage(uri, imageAware, options, listener, progressListener);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error e) {
      e.printStackTrace();
    }
  }

  /**
   * Same guard as displayImage, for loads that deliver the bitmap to the listener instead of to a
   * view.
   */
  @Override public final void loadImage(String uri, ImageSize targetImageSize,
      DisplayImageOptions options, ImageLoadingListener listener,
      ImageLoadingProgressListener progressListener) {
    try {
      super.loadImage(uri, targetImageSize, options, listener, progressListener);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null when the load fails or throws, so callers must check the result.
   */
  @Override public final Bitmap loadImageSync(String uri, ImageSize targetImageSize,
      DisplayImageOptions options) {
    Bitmap bitmap = null;
    try {
      bitmap = super.loadImageSync(uri, targetImageSize, options);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  /**
   * A URI that already contains "_180" (for example pic_180x300.jpg) loads with no target size;
   * any other URI is decoded toward 180x300. Both paths pass null options, so the configuration's
   * defaults apply.
   */
  public final void loadThumbnail(String uri, ImageLoadingListener listener,
      ImageLoadingProgressListener progressListener) {
    if (uri.contains("_" + thumbWidth)) {
      loadImage(uri, (ImageSize) null, (DisplayImageOptions) null, listener, progressListener);
    } else {
      loadImage(uri, new ImageSize(thumbWidth, thumbHeight), null, listener, progressListener);
    }
  }

  /**
   * A null view is only logged. A URI containing "_160x160" is displayed at the view's own size;
   * any other is wrapped in a ThumbImageView so decoding targets 160x160.
   */
  private void displayThumbnail(String uri, ImageView imageView, DisplayImageOptions options,
      ImageLoadingListener listener,
      ImageLoadingProgressListener progressListener) {
    if (imageView == null) {
      Log.e("KAI", "怎么可能view会为空  有更坑的么");
    } else {
      if (uri.contains("_160x160")) {
        this.displayImage(uri, imageView, options, null, null);
      } else {
        ThumbImageView tiv = new ThumbImageView(imageView, 160, 160);
        this.displayImage(uri, tiv, options, null, null);
      }
    }
  }

  /**
   * Null options make the library use the defaults set in initialize.
   */
  public final void display(String uri, ImageView imageView) {
    this.displayThumbnail(uri, imageView, null, null, null);
  }

  /**
   * Passes the caller's options, such as one of the getters above, through the same 160x160
   * thumbnail rule.
   */
  public final void displayWithOptions(String uri, ImageView imageView, DisplayImageOptions options) {
    this.displayThumbnail(uri, imageView, options, null, null);
  }
}
