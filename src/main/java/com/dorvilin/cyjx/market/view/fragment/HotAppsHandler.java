package com.dorvilin.cyjx.market.view.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.view.widget.HotAppsDialog;

import java.util.List;

/**
 * Shows HotAppsDialog for what 1, passing it the two lists carried in obj, and then records in
 * preferences that the alert has been shown. Other message codes, or a fragment with no activity,
 * do nothing.
 */
final class HotAppsHandler implements Handler.Callback {
    final HomeFragment fragment;

    HotAppsHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            switch (message.what) {
                case 1:
                    // obj must be a List holding at least two Lists. Index 0 and index 1 are
                    // passed to the dialog in that order.
                    List list = (List) message.obj;
                    new HotAppsDialog(activity, 2131427500, (List) list.get(0), (List) list.get(1), 0).show();
                    SetPreferences.setMustHaveAppAlertShown(activity);
                    break;
            }
        }
        return false;
    }
}
