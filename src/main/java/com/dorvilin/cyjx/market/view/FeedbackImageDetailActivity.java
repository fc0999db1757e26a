/*
 * Shows one image full screen, loaded by UMImageLoader from the "uri" extra; tapping the image
 * closes the activity.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

public class FeedbackImageDetailActivity extends Activity {

	String imageUri;
	ImageView imageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback_image_detail);

		imageUri = getIntent().getStringExtra("uri");
		imageView = (ImageView) findViewById(R.id.item_feedback_iv);
		// The click handler is attached only if the layout contains the image view.
		if (imageView != null) {
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		UMImageLoader.getInstance().display(imageUri, imageView);
	}

}
