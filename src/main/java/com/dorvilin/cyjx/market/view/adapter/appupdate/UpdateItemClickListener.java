/*
 * Handles clicks in one UpdateAdapter row, dispatched by view id. The icon logs analytics and
 * opens AppDetailActivity with the summary, the checkbox toggles the row's checked state, and the
 * action view ignores the update. Ignoring is refused with a toast when the user is logged in but
 * has no network connection.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.content.Intent;
import android.view.View;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.AnalysisReporter;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.holder.item.AppActionHolder;

final class UpdateItemClickListener implements View.OnClickListener {

    final UpdateAdapter owner;
    private int position;
    private AppSummary item;
    private AppActionHolder holder;
    private View view;

    public UpdateItemClickListener(UpdateAdapter owner, AppActionHolder holder, int position, View view) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
        // Captured at construction, so a click acts on the app that was bound when the listener
        // was built, even if the list changed afterwards.
        item = owner.getApp(position);
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.apk_icon:
                AnalysisReporter.onClick("下载中心_更新_应用详情_" + (position + 1));
                Intent intent = new Intent(owner.context, AppDetailActivity.class);
                intent.putExtra("summary", item);
                owner.context.startActivity(intent);
                break;
            case R.id.app_update_checkbox:
                owner.toggleChecked(position);
                break;
            case R.id.appAction:
                AnalysisReporter.onClick("下载中心_更新_忽略更新_" + (position + 1));
                if (UserAccount.getInstance().loggedIn && !AndroidUtil.isNetworkConnected(owner.context)) {
                    ToastUtils.show(owner.context, "忽略失败，请检查网络后重新点击", true, AndroidUtil.dpToPx(owner.context, 10.0F));
                } else {
                    // Drops the row's entry from the adapter's checked collection before the
                    // ignore is carried out.
                    owner.checked.remove(position);
                    UpdateAdapter.ignoreUpdate(owner, item, view);
                }

                break;
        }

    }

}
