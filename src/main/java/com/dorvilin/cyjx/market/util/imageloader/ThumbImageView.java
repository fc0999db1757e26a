/*
 * Wraps an ImageView for the image loader but reports a fixed width and height set at
 * construction, so decoding targets that size rather than the view's own dimensions.
 */
package com.dorvilin.cyjx.market.util.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ThumbImageView extends ImageViewAware {

  public ThumbImageView(ImageView imageView, int width, int height) {
    super(imageView);
    this.width = width;
    this.height = height;
  }

  private int width;
  private int height;

  @Override public final int getWidth() {
    return width;
  }

  @Override public final int getHeight() {
    return height;
  }
}
