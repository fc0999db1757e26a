/*
 * Opens the app detail screen for one AppSummary when a row is clicked. The summary and the
 * adapter's source tag go along as extras.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.PersonalActivity;

final class AppDetailClickListener3
    implements android.view.View.OnClickListener
{

    public AppDetailClickListener3(AppListAdapter4 adapter, AppSummary sum)
    {
        this.adapter = adapter;
        summary = sum;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, AppDetailActivity.class);
        // set flag
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("summary", summary);
        intent.putExtra("fromWherePager", adapter.source);// 传递页面标识
        // Only a PersonalActivity context forwards its exitAll value as the exitall extra; any
        // other context starts the detail screen without that extra.
        if(adapter.context != null && adapter.context instanceof PersonalActivity){
        	intent.putExtra("exitall", ((PersonalActivity)adapter.context).exitAll);
        }
        adapter.context.startActivity(intent);
    }

    final AppListAdapter4 adapter;
    private AppSummary summary;
}
