/*
 * Handles a click on a view that holds an avatar overlay. When the overlay is visible, it puts a
 * DownloadDialogCallback in the static AppConfig.dialog and opens MyDialogActivity. Otherwise it
 * opens PersonalActivity for the current user and waits for a result.
 */
package com.dorvilin.cyjx.market.view.fragment.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.DetailActivity_;
import com.dorvilin.cyjx.market.view.MyDialogActivity;
import com.dorvilin.cyjx.market.view.PersonalActivity;

final class RelatedDownloadClickListener implements View.OnClickListener {
    final RelatedFragment fragment;
    
    RelatedDownloadClickListener(RelatedFragment relatedFragment) {
        this.fragment = relatedFragment;
    }

    @Override
    public final void onClick(View view) {
    	// Both views are looked up inside the clicked view, so this listener must be set on a view
    	// that contains avatar_add.
    	ImageView overlay = (ImageView) view.findViewById(R.id.avatar_add);
		TextView nickName = (TextView) view.findViewById(R.id.textView);
		
        // The cast assumes a DetailActivity_ host, and any other activity type throws
        // ClassCastException; a detached fragment gets null and nothing happens.
        DetailActivity_ activity = (DetailActivity_) fragment.getActivity();
        if (activity != null) {
        	// The overlay's visibility picks the path: VISIBLE opens the dialog, while GONE or
        	// INVISIBLE opens the profile.
        	if(overlay.getVisibility() == View.VISIBLE) {
            	Intent localIntent = new Intent(fragment.getActivity(), MyDialogActivity.class);
            	// AppConfig.dialog is one static slot, so this replaces whatever callback it held
            	// before.
            	AppConfig.dialog = new DownloadDialogCallback(this, overlay, nickName, activity);
            	fragment.getActivity().startActivity(localIntent);
            } else {
            	Intent localIntent = new Intent(fragment.getActivity(), PersonalActivity.class);
	            localIntent.putExtra("num", 0);
	            // The extras match RelatedPersonalClickListener's, except that the uid here is the
	            // logged-in user's.
	            localIntent.putExtra("fromuid", UserAccount.getInstance().uid);
	            localIntent.putExtra("exitall", true);
	            localIntent.putExtra("type", 1);
	            localIntent.putExtra("fragmentNum", 1);
	            // Started from the fragment with request code 0, so the result is delivered to the
	            // fragment's onActivityResult.
	            fragment.startActivityForResult(localIntent, 0);
            }
        }
    }
}
