/*
 * Tracker spanning the whole list: instead of scanning children whose left matches an edge, it
 * reports the list's overall children top and bottom.
 */
package com.dorvilin.cyjx.market.view.customview;

final class MultiColumnTracker extends ColumnTracker {

    final MultiColumnListView listView;

    public MultiColumnTracker(MultiColumnListView listView) {
        super(listView, Integer.MAX_VALUE);
        this.listView = listView;
    }

    @Override
    public final int findBottom() {
        return listView.getChildrenBottom();
    }

    @Override
    public final int findTop() {
        return listView.getChildrenTop();
    }

}
