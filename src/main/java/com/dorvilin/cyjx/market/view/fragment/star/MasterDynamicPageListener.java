/*
 * Stores each position reported through PositionSelectListener in the fragment's selectedPosition,
 * replacing the previous value and changing nothing else.
 */
package com.dorvilin.cyjx.market.view.fragment.star;

import com.dorvilin.cyjx.market.view.adapter.PositionSelectListener;

final class MasterDynamicPageListener implements PositionSelectListener {

    final MasterDynamicFragment fragment;

    MasterDynamicPageListener(MasterDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositionSelected(int position) {
        fragment.selectedPosition = position;
    }
}
