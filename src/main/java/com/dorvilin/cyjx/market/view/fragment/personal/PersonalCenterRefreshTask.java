/*
 * Refreshes the personal center by first updating which views are visible and then reloading its
 * data.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

/**
 * 刷新个人中心
 */
final class PersonalCenterRefreshTask implements Runnable {
    final PersonalCenterFragment fragment;

    PersonalCenterRefreshTask(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.updateViewVisibility();
        fragment.loadData();
    }
}
