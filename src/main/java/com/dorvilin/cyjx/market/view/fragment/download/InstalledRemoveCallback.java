/*
 * Removes every row of InstalledFragment's list whose package name matches a removed package, then
 * notifies the adapter.
 */
package com.dorvilin.cyjx.market.view.fragment.download;

import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.view.adapter.appupdate.PackageRemovedListener;

/**
 * 已安装列表中的应用被移除时的回调
 */
final class InstalledRemoveCallback implements PackageRemovedListener {
    final InstalledFragment fragment;

    InstalledRemoveCallback(InstalledFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 从已安装界面填充数据的集合中移除该包名的应用并刷新
     */
    @Override
    public final void onPackageRemoved(String packageName) {
        for (int i=0; i<fragment.installedList.size(); i++) {
            AppInfo info = fragment.installedList.get(i);
            if(info.packageName.equals(packageName)){
                fragment.installedList.remove(info);
                // Stepping back keeps the index on the element that shifted into slot i, so
                // adjacent matches are all removed; for example, removing b from [a, b, b] drops
                // both b rows.
                i--;
            }
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
