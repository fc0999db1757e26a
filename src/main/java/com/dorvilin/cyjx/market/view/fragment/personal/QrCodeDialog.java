/*
 * Dialog that shows the viewed user's avatar image and closes on tap. The layout is set once in
 * onCreate. Each onStart reloads the image from user.avatarUrl, sizes the window to a square whose
 * side comes from AndroidUtil.getScreenDimension with a 0.8 dim, and attaches the dismiss
 * listener.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

public final class QrCodeDialog extends AlertDialog {
	final PersonalCenterFragment fragment;

	protected QrCodeDialog(PersonalCenterFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_avatar_image);
	}

	@Override
	protected final void onStart() {
		ImageView imageView = (ImageView) this.findViewById(R.id.dialog_iv);
		// The image is loaded on every start, so showing the cached dialog again picks up a
		// changed avatar URL.
		UMImageLoader.getInstance().display(this.fragment.user.avatarUrl, imageView);
		WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
		attributes.x = 0;
		attributes.y = 0;
		attributes.width = AndroidUtil.getScreenDimension(ContextUtil.getContext(), true);
		attributes.height = attributes.width;
		attributes.dimAmount = 0.8f;
		this.getWindow().setAttributes(attributes);
		imageView.setOnClickListener(new QrCodeDismissListener(this));
		super.onStart();
	}
}
