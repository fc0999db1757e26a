/*
 * Opens the detail screen for an app tapped in an APK list. The tapped row's package name from the
 * fragment's apkList is looked up in UserAccount.notifiedApps. A hit goes to AppDetailActivity
 * along with the fragment's fromWherePager. A miss or an out-of-range position shows a toast
 * instead.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.view.AppDetailActivity;
import com.dorvilin.cyjx.market.view.PersonalActivity;

final class ApkListItemClickListener implements AdapterView.OnItemClickListener {
    final ApkListFragment fragment;

    ApkListItemClickListener(ApkListFragment apkListFragment) {
        fragment = apkListFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Guards the get below: a position equal to or above apkList.size() goes straight to the
        // toast.
        if (fragment.apkList.size() > position) {
            AppSummary appSummary = UserAccount.notifiedApps.get(fragment.apkList.get(position).packageName);
            if (appSummary != null) {
                Intent intent = new Intent(fragment.getActivity(), AppDetailActivity.class);
                intent.putExtra("summary", appSummary);
                intent.putExtra("fromWherePager", fragment.fromWherePager);
                FragmentActivity activity = fragment.getActivity();
                // The exitall extra is added only when the host is a PersonalActivity with exitAll
                // set; any other host leaves it absent.
                if (activity != null && (activity instanceof PersonalActivity) && ((PersonalActivity) activity).exitAll) {
                    intent.putExtra("exitall", true);
                }
                fragment.startActivity(intent);
            } else {
                // Same fixed toast as the out-of-range branch, placed 10 dp (converted to pixels
                // for this activity) from its anchor.
                ToastUtils.show(fragment.getActivity(), "\u6682\u65f6\u6ca1\u6709\u8be5\u5e94\u7528\u4fe1\u606f!", true, AndroidUtil.dpToPx(fragment.getActivity(), 10.0F));
            }
        } else {
            ToastUtils.show(fragment.getActivity(), "\u6682\u65f6\u6ca1\u6709\u8be5\u5e94\u7528\u4fe1\u606f!", true, AndroidUtil.dpToPx(fragment.getActivity(), 10.0F));
        }
    }
}
