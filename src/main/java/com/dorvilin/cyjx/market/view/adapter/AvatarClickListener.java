/*
 * Opens PersonalActivity for the user whose avatar was tapped in a reply row, passing that uid as
 * "fromuid" with fixed num, type and fragmentNum extras.
 */
package com.dorvilin.cyjx.market.view.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorvilin.cyjx.market.view.PersonalActivity;

final class AvatarClickListener implements View.OnClickListener {
    final ReplyAdapter adapter;
 final int uid;
 AvatarClickListener(ReplyAdapter adapter,int uid){
     this.adapter=adapter;
     this.uid=uid;
 }
    @Override
    public void onClick(View view) {
        Intent intent=new Intent(adapter.context,PersonalActivity.class);
        // SINGLE_TOP reuses a PersonalActivity already on top rather than stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("num",0);
        intent.putExtra("fromuid",uid);
        intent.putExtra("type",1);
        intent.putExtra("fragmentNum", 1);
        ((FragmentActivity)adapter.context).startActivity(intent);
    }
}
