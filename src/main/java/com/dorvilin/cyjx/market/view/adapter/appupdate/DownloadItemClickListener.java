/*
 * Handles clicks in one DownloadAdapter row, dispatched by the clicked view's id. The icon logs an
 * analytics label with the 1-based position and opens AppDetailActivity with the task converted to
 * an AppInfo under the "summary" extra. The operate button starts a SingleUpdateTask for the row's
 * position.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.view.AppDetailActivity;

final class DownloadItemClickListener implements View.OnClickListener {

    final DownloadAdapter owner;
    /**
     * Fixed at construction, so it must still match the row's list position when the click
     * arrives.
     */
    private int position;

    public DownloadItemClickListener(DownloadAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.apk_icon:
                AnalysisReporter.onClick("下载中心_下载_应用详情_" + (position + 1));
                Intent intent = new Intent(owner.context, AppDetailActivity.class);
                intent.putExtra("summary", owner.items.get(position).toAppInfo());
                owner.context.startActivity(intent);
                break;
            case R.id.btn_operate:
                new SingleUpdateTask(owner).execute(position);
                owner.notifyDataSetChanged();
                break;
        }

    }

}
