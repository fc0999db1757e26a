/*
 * Click handler for a row's install button that launches an installed app through
 * AndroidUtil.launchAppByPackage.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.content.Context;
import android.view.View;

import com.dorvilin.cyjx.market.util.AndroidUtil;

final class ApkOpenClickListener implements View.OnClickListener {
    final Context context;

    /**
     * Holds the package name that ApkListAdapter passes in, not a file path.
     */
    final String path;

    final ApkListAdapter adapter;

    ApkOpenClickListener(ApkListAdapter adapter, Context context, String path) {
	this.adapter = adapter;
	this.context = context;
	this.path = path;
    }

    @Override
    public final void onClick(View v) {
	AndroidUtil.launchAppByPackage(context, path);
    }
}
