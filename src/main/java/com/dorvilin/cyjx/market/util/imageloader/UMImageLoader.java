package com.dorvilin.cyjx.market.util.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.b.a.a.a.b.b;
import com.b.a.a.b.a.c;
import com.b.a.b.a.e;
import com.b.a.b.a.f;
import com.b.a.b.d_2;
import com.b.a.b.e.a_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.b.a.b.h;
import com.b.a.b.j;
import com.dorvilin.cyjx.market.R;

public class UMImageLoader extends f_2 {

  private static volatile UMImageLoader instance;
  private static d_2 roundedOptions;
  private static d_2 displayOptions;
  private static d_2 albumOptions;
  private static d_2 coverOptions;
  private static d_2 avatarOptions;
  private static d_2 posterOptions;
  private static d_2 iconOptions;
  private static d_2 fadeOptions;

  private final int thumbWidth = 180;
  private final int thumbHeight = 300;

  protected UMImageLoader() {
  }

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
    if (!getInstance().j()) {
      d_2 options = new e_2()
          .a(R.drawable.default_icon_nmovieimg)
          .b(R.drawable.default_icon_nmovieimg)
          .c(R.drawable.default_icon_nmovieimg)
          .a(true)
          .b(true)
          .a(Bitmap.Config.RGB_565)
          .d(e.d)
          .a();

      h config =
          new j(context).a(options).a(4).b(3).d(5 * 1024 * 1024).e(20 * 1024 * 1024).a().a(
              new b())
              .c(com.b.a.b.a.h.b)
              .a(new UMImageDecoder(false))
              .a(new UMImageDownloader(context))
              .a(new c())
              .b();
      UMImageLoader.getInstance().a(config);
    }
  }

  public static d_2 getDisplayOptions() {
    if (displayOptions == null) {
      displayOptions = new e_2()
          .a(R.drawable.default_view_xlarge)
          .b(R.drawable.default_view_xlarge)
          .c(R.drawable.default_view_xlarge)
          .a(true)
          .b(true)
          .a(Bitmap.Config.RGB_565)
          .d(e.d)
          .a();
    }
    return displayOptions;
  }

  public static d_2 getRoundedOptions() {
    if (roundedOptions == null) {
      roundedOptions = new e_2()
          .a(R.drawable.default_avatar)
          .b(R.drawable.default_avatar)
          .a(true)
          .b(true)
          .c(R.drawable.default_avatar)
          .a(new com.b.a.b.c.c(360))
          .a();
    }
    return roundedOptions;
  }

  public static d_2 getAlbumOptions() {
    if (albumOptions == null) {
      albumOptions = new e_2()
          .a(R.drawable.default_view_large)
          .b(R.drawable.default_view_large)
          .c(R.drawable.default_view_large)
          .a(true)
          .b(true)
          .a(Bitmap.Config.RGB_565)
          .d(e.d)
          .a();
    }
    return albumOptions;
  }

  public static d_2 getAvatarOptions() {
    if (avatarOptions == null) {
      avatarOptions = new e_2()
          .a(R.drawable.mipmap_icon_tx)
          .b(R.drawable.mipmap_icon_tx)
          .c(R.drawable.mipmap_icon_tx)
          .a(true)
          .b(true)
          .a(Bitmap.Config.RGB_565)
          .a(new com.b.a.b.c.b(1000))
          .d(e.d)
          .a();
    }
    return avatarOptions;
  }

  public static d_2 getCoverOptions() {
    if (coverOptions == null) {
      coverOptions = new e_2()
          .a((Drawable) null)
          .b(R.drawable.deault_drawable_loading_hy)
          .c(R.drawable.deault_drawable_loading_hy)
          .a(true)
          .b(true)
          .a(Bitmap.Config.RGB_565)
          .a(new com.b.a.b.c.b(2000))
          .d(e.d)
          .a();
    }
    return coverOptions;
  }

  public static d_2 getIconOptions() {
    if (iconOptions == null) {
      iconOptions = new e_2()
          .a((Drawable) null)
          .b(R.drawable.defaultsign)
          .c(R.drawable.defaultsign)
          .a(true)
          .b(true)
          .a(Bitmap.Config.RGB_565)
          .a(new com.b.a.b.c.b(2000))
          .d(e.d)
          .a();
    }
    return iconOptions;
  }

  public static d_2 getPosterOptions() {
    if (posterOptions == null) {
      posterOptions = new e_2()
          .a((Drawable) null)
          .b(R.drawable.defaulekj)
          .c(R.drawable.defaulekj)
          .a(true)
          .b(true)
          .a(Bitmap.Config.RGB_565)
          .a(new com.b.a.b.c.b(2000))
          .d(e.d)
          .a();
    }
    return posterOptions;
  }

  public static d_2 getFadeOptions() {
    if (fadeOptions == null) {
      fadeOptions = new e_2()
          .a(true)
          .b(true)
          .a(Bitmap.Config.RGB_565)
          .a(new com.b.a.b.c.b(600))
          .d(e.d)
          .a();
    }
    return fadeOptions;
  }

  @Override public final void a(String uri, a_2 imageAware,
      d_2 options,
      com.b.a.b.f.a_2 listener,
      com.b.a.b.f.b progressListener) {
    try {
      super.a(uri, imageAware, options, listener, progressListener);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error e) {
      e.printStackTrace();
    }
  }

  @Override public final void a(String uri, f targetImageSize,
      d_2 options, com.b.a.b.f.a_2 listener,
      com.b.a.b.f.b progressListener) {
    try {
      super.a(uri, targetImageSize, options, listener, progressListener);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error e) {
      e.printStackTrace();
    }
  }

  @Override public final Bitmap a(String uri, f targetImageSize,
      d_2 options) {
    Bitmap bitmap = null;
    try {
      bitmap = super.a(uri, targetImageSize, options);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  public final void loadThumbnail(String uri, com.b.a.b.f.a_2 listener,
      com.b.a.b.f.b progressListener) {
    if (uri.contains("_" + thumbWidth)) {
      a(uri, (f) null, (d_2) null, listener, progressListener);
    } else {
      a(uri, new f(thumbWidth, thumbHeight), null, listener, progressListener);
    }
  }

  private void displayThumbnail(String uri, ImageView imageView, d_2 options,
      com.b.a.b.f.a_2 listener,
      com.b.a.b.f.b progressListener) {
    if (imageView == null) {
      Log.e("KAI", "怎么可能view会为空  有更坑的么");
    } else {
      if (uri.contains("_160x160")) {
        this.a(uri, imageView, options, null, null);
      } else {
        ThumbImageView tiv = new ThumbImageView(imageView, 160, 160);
        this.a(uri, tiv, options, null, null);
      }
    }
  }

  public final void display(String uri, ImageView imageView) {
    this.displayThumbnail(uri, imageView, null, null, null);
  }

  public final void displayWithOptions(String uri, ImageView imageView, d_2 options) {
    this.displayThumbnail(uri, imageView, options, null, null);
  }
}
