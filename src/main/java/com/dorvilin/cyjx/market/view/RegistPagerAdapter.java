/*
 * Provides the two pages of the registration screen: login at position 0 and register at position
 * 1.
 */
package com.dorvilin.cyjx.market.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorvilin.cyjx.market.view.fragment.personal.LoginFragment;
import com.dorvilin.cyjx.market.view.fragment.personal.RegisterFragment;

final class RegistPagerAdapter extends FragmentStatePagerAdapter {

    final RegistAndLoginAcitivity activity;

    public RegistPagerAdapter(RegistAndLoginAcitivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    public final Fragment getItem(int position) {
        Fragment fragment;
        RegistAndLoginAcitivity activity = this.activity;
        // Fragments are cached in the activity by position. When the adapter asks for a page
        // again, it gets back the same instance instead of a new one.
        fragment = activity.fragments.get(position);
        if (fragment == null) {
            // Only positions 0 and 1 create fragments. getCount keeps requests within that range,
            // since any other position would cache and return null.
            switch (position) {
                case 0:
                    fragment = new LoginFragment();
                    break;
                case 1:
                    fragment = new RegisterFragment();
                    break;
            }
            activity.fragments.put(position, fragment);
        }
        return fragment;
    }

    public final int getCount() {
        // This is fixed at two pages, matching the two cases in getItem.
        return 2;
    }

}
