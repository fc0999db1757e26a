package com.dorvilin.cyjx.market.util.imageloader;

import android.widget.ImageView;

import com.b.a.b.e.b;

public class ThumbImageView extends b {

  public ThumbImageView(ImageView imageView, int width, int height) {
    super(imageView);
    this.width = width;
    this.height = height;
  }

  private int width;
  private int height;

  @Override public final int a() {
    return width;
  }

  @Override public final int b() {
    return height;
  }
}
