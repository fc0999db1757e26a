/*
 * Shows a styled dialog whose title and message come from the static AppConfig.dialog, which
 * setDialog stores before the activity is launched. onCreate reads the "type" and "ifShowExtra"
 * extras and binds the four buttons to their listener classes. It then relabels buttons by type
 * and, only when a dialog object is present, fills in the text, sizes the container and starts the
 * entry animation. playAnimations is a static routine with three stages: stage 0 bounces the
 * avatar and hands the other two views to ShowAnimationListener, stage 1 grows the top layout and
 * hands the last view to HideAnimationListener2, and stage 2 slides the bottom layout in.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.idialog.DialogImp;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

public class MyDialogActivity extends Activity {

	LinearLayout bottomLayout;
	LinearLayout topLayout;
	TextView contentTitle;
	TextView contentMessage;
	CircleImageView avatarImage;
	Button secondaryButton;
	Button primaryButton;
	Button extraButton;
	RelativeLayout dialogContainer;
	Button cancelButton;
	/**
	 * Read from the "ifShowExtra" extra; it only takes effect inside the AppConfig.dialog branch,
	 * where it shows or removes the extra button.
	 */
	boolean showExtra = false;
	/**
	 * Read from the "type" extra: 1, 2 and 3 relabel buttons, while 0 (the default) or any other
	 * value keeps the layout's own labels.
	 */
	int dialogType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_dialog);
		Intent intent = getIntent();
		dialogType = intent.getIntExtra("type", 0);
		showExtra = intent.getBooleanExtra("ifShowExtra", false);

		bottomLayout = (LinearLayout) findViewById(R.id.dialog_bottom_layout);
		primaryButton = (Button) findViewById(R.id.dialog_primary_button);
		contentTitle = (TextView) findViewById(R.id.dialog_title);
		dialogContainer = (RelativeLayout) findViewById(R.id.dialog_container);
		secondaryButton = (Button) findViewById(R.id.dialog_secondary_button);
		extraButton = (Button) findViewById(R.id.dialog_extra_button);
		contentMessage = (TextView) findViewById(R.id.dialog_message_body);
		avatarImage = (CircleImageView) findViewById(R.id.dialog_avatar_image);
		topLayout = (LinearLayout) findViewById(R.id.dialog_top_layout);
		cancelButton = (Button) findViewById(R.id.dialog_cancel_button);

		// Each listener is attached only when its view exists in the layout, and every listener is
		// given this activity.
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new DialogConfirmListener(this));
		}
		if (primaryButton != null) {
			primaryButton.setOnClickListener(new DialogCancelListener(this));
		}
		if (extraButton != null) {
			extraButton.setOnClickListener(new DialogUpdateListener(this));
		}
		if (secondaryButton != null) {
			secondaryButton.setOnClickListener(new DialogDismissListener(this));
		}

		// Type 1 also shows the primary button and turns the secondary one into a "register an
		// account" prompt; types 2 and 3 relabel the secondary and cancel buttons as an
		// enable/not-now pair and a continue/cancel download pair.
		if (dialogType == 1) {
			primaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setText("还没有账号，注册一个");
		} else if (dialogType == 2) {
			secondaryButton.setText("去开启");
			cancelButton.setText("暂不开启");
		} else if (dialogType == 3) {
			secondaryButton.setText("继续下载");
			cancelButton.setText("取消下载");

		}

		// Without a stored dialog object, the title, message, width, extra-button visibility and
		// animation are all skipped, leaving the layout defaults.
		if (AppConfig.dialog != null) {

			contentTitle.setText(AppConfig.dialog.getTitle());
			contentMessage.setText(AppConfig.dialog.getMessage());

			// set the dialog container width to 75% of the screen
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((AndroidUtil.getScreenDimension(this, true) * 3) / 4,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			int padding = AndroidUtil.dpToPx(this, 10.0F);
			lp.setMargins(padding, 0, padding, 0);
			// Example: if AndroidUtil returns 1080 px for the screen dimension, the container is
			// 810 px wide, with 10 dp margins on the left and right.
			dialogContainer.setLayoutParams(lp);

			if (showExtra) {
				extraButton.setVisibility(View.VISIBLE);
			} else {
				extraButton.setVisibility(View.GONE);
			}

			// play the animation for the dialog
			playAnimations(0, avatarImage, topLayout, bottomLayout);
		}
	}

	/**
	 * Writes shared static state; it has to be called before this activity starts, because
	 * onCreate reads AppConfig.dialog only once.
	 */
	public static void setDialog(DialogImp obj) {
		AppConfig.dialog = obj;
	}

	@Override
	public void finish() {
		super.finish();
		if (AppConfig.dialog != null) {
			DialogImp dialog = AppConfig.dialog;
		}
	}

	/**
	 * Animates one part of the dialog.
	 * 
	 * @param type
	 *            [0] - bounces {@code shown}, [1] - scales in {@code next},
	 *            [2] - slides in {@code other} and makes it visible
	 */
	public  static void playAnimations(int type, View shown, View next, View other) {
		// Only one stage runs per call; a null view for the chosen stage makes the call do
		// nothing, and any type other than 0, 1 or 2 is ignored.
		switch (type) {
		case 0:
			if (shown != null) {

				// The false argument lets each child keep its own interpolator. Timeline: 0-200 ms
				// from 1.3 to 0.95, 200-250 ms to 1.1, 250-300 ms back to 0.95, 300-350 ms to full
				// size, all pivoted on the view's centre.
				AnimationSet set = new AnimationSet(false);

				// Shrinks the view from 130% to 95% of its size
				Animation inflateAnimation = new ScaleAnimation(1.3f, 0.95f,
						1.3f, 0.95f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				inflateAnimation.setDuration(200);

				// bounce twice in total
				Animation bounceOut1 = new ScaleAnimation(0.95f, 1.1f, 0.95f,
						1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				bounceOut1.setDuration(50);
				bounceOut1.setStartOffset(200);

				Animation bounceIn1 = new ScaleAnimation(1.1f, 0.95f, 1.1f,
						0.95f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				bounceIn1.setDuration(50);
				bounceIn1.setStartOffset(250);

				Animation bounceOut = new ScaleAnimation(0.95f, 1.0f, 0.95f,
						1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				bounceOut.setDuration(50);
				bounceOut.setStartOffset(300);

				set.addAnimation(inflateAnimation);
				set.addAnimation(bounceOut1);
				set.addAnimation(bounceIn1);
				set.addAnimation(bounceOut);
				// The remaining two views are only handed to the listener; this stage itself does
				// not animate them.
				set.setAnimationListener(new ShowAnimationListener(shown, next,
						other));
				shown.startAnimation(set);
			}
			break;

		case 1:
			if (next != null) {
				// Grows from nothing to full size over 200 ms, pivoted at the horizontal centre
				// and the top edge so it unfolds downward; other is passed on to
				// HideAnimationListener2.
				Animation hideIconAnimation = new ScaleAnimation(0.0f, 1.0f,
						0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
				hideIconAnimation.setDuration(200);
				hideIconAnimation
						.setAnimationListener(new HideAnimationListener2(next,
								other));
				next.startAnimation(hideIconAnimation);
			}
			break;

		case 2:
			if (other != null) {
				// Starts one full own height above its final place (-1.0 relative to self) and
				// accelerates down over 200 ms.
				Animation offscreenAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				offscreenAnimation.setDuration(200);
				offscreenAnimation.setInterpolator(new AccelerateInterpolator());
				other.startAnimation(offscreenAnimation);
				// The view becomes visible only in this stage, so it can stay hidden until its
				// slide begins.
				other.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
