/*
 * A single click handler for every thumbnail in PersonalMenuAdapter, choosing its target from the
 * clicked view's tag. An AppSummary tag opens AppDetailActivity with the summary and the adapter's
 * title. A UserBase tag opens StarCenterActivity when its type is above 0, and PersonalActivity
 * otherwise. Any other tag does nothing.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserBase;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.PersonalActivity;
import com.dorvilin.cyjx.market.view.StarCenterActivity;

public final class PersonalItemClickListener implements View.OnClickListener {

    final PersonalMenuAdapter adapter;

    public PersonalItemClickListener(PersonalMenuAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        Object tag = view.getTag();
        Intent intent;
        if(tag instanceof AppSummary) {
            intent = new Intent(this.adapter.context, AppDetailActivity.class);
            // The adapter's context must be an Activity here, or the cast throws.
            Activity activity = (Activity)this.adapter.context;
            // The exitall flag is carried over only when the current screen is a PersonalActivity.
            if(activity != null && activity instanceof PersonalActivity) {
                intent.putExtra("exitall", ((PersonalActivity)activity).exitAll);
            }

            intent.putExtra("summary", (AppSummary)tag);
            intent.putExtra("fromWherePager", this.adapter.title);
        } else {
            // A null tag or a tag of another type returns before any activity starts.
            if(!(tag instanceof UserBase)) {
                return;
            }

            intent = new Intent();
            UserBase user = (UserBase)tag;
            // Example: a user of type 1 opens StarCenterActivity with its uid; a user of type 0
            // opens PersonalActivity with fromuid set to that uid.
            if(user.type > 0) {
                intent.setClass(this.adapter.context, StarCenterActivity.class);
                intent.putExtra("uid", user.uid);
            } else {
                intent.setClass(this.adapter.context, PersonalActivity.class);
                intent.putExtra("num", 0);
                intent.putExtra("fromuid", user.uid);
                intent.putExtra("type", 1);
                intent.putExtra("fragmentNum", 1);
                Activity activity = (Activity)this.adapter.context;
                if(activity != null && activity instanceof PersonalActivity) {
                    intent.putExtra("exitall", ((PersonalActivity)activity).exitAll);
                }
            }
        }

        this.adapter.context.startActivity(intent);
    }

}
