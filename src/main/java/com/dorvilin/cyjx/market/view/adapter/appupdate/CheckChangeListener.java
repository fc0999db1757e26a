/*
 * Copies a row checkbox's state onto its DownloadTask's installRequested flag, which
 * BatchUpdateTask later reads to choose tasks, then asks the adapter to refresh its check state.
 */
package com.dorvilin.cyjx.market.view.adapter.appupdate;

import android.widget.CompoundButton;

import com.dorvilin.cyjx.market.service.download.DownloadTask;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final DownloadAdapter owner;
    final DownloadTask item;

    CheckChangeListener(DownloadAdapter owner, DownloadTask item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.installRequested = isChecked;
        owner.refreshCheckState();
    }

}
