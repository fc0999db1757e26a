/*
 * Makes a reply target's nickname clickable; a tap opens PersonalActivity for that uid with the
 * same extras as an avatar tap, started from the adapter's context.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorvilin.cyjx.market.view.PersonalActivity;

final class UserNameSpan extends ClickableSpan {
    final ReplyAdapter adapter;
 final int uid;
 UserNameSpan(ReplyAdapter adapter, int uid) {
     this.adapter=adapter;
     this.uid = uid;

 }
 @Override
 public final void onClick(View textView) {
     final Intent intent=new Intent(adapter.context,PersonalActivity.class);
     intent.putExtra("num",0);
     intent.putExtra("fromuid",uid);
     intent.putExtra("type",1);
     intent.putExtra("fragmentNum", 1);
     adapter.context.startActivity(intent);
 }
}
