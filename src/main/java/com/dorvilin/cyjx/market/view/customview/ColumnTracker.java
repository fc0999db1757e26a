package com.dorvilin.cyjx.market.view.customview;

import android.view.View;

class ColumnTracker {

    private int column;

    /**
     * Left pixel of the column; children whose left equals it belong to this column.
     */
    int topEdge;
    /**
     * The doc above describes topEdge as the column's left pixel. Child membership is tested
     * against it by exact equality.
     */
    int bottomEdge;

    final MultiColumnListView view;

    // Values returned by findTop() and findBottom() when the column has no children.
    private int topDefault;
    private int bottomDefault;


    /**
     * Constructor
     * @param view The MultiColumnListView
     * @param column The index of this column in the view.
     */
    public ColumnTracker(MultiColumnListView view, int column) {
        this.view = view;
        this.topDefault = 0;
        this.bottomDefault = 0;
        this.column = column;
    }

    /**
     * The left pixel of the column in the list view.
     */
    public final int getTopEdge() {
        return topEdge;
    }

    public final int getBottomEdge() {
        return bottomEdge;
    }

    /**
     * The index of the column in the PLA_AbsListView.
     */
    public final int getColumnIndex() {
        return column;
    }

    /**
     * Return the largest bottom pixel among the children currently in this
     * column.
     * @return The largest bottom pixel, or the default, if there are no children.
     */
    public int findBottom() {
        // Fixed views count toward every column. If nothing matches, the stored default is
        // returned.
        int largest = Integer.MIN_VALUE;
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);

            if( (child.getLeft() == topEdge || view.isFixedView( child )) &&
                    largest < child.getBottom() ){
                largest = child.getBottom();
            }
        }

        return largest == Integer.MIN_VALUE ? bottomDefault : largest;
    }


    /**
     * Offset all of the children in this column by a certain offset.
     * @param offset The offset to apply
     */
    public final void offsetChildren(int offset) {
        // An offset of 0 skips the loop over all children.
        if (offset != 0) {
            int childCount = view.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = view.getChildAt(i);

                if( (child.getLeft() == topEdge || view.isFixedView( child )) ){
                    child.offsetTopAndBottom(offset);
                }
            }
        }
    }

    /**
     * Get the smallest top pixel of all the children in this column or return
     * the default value,
     * @return Return the smallest child top edge, or the default if there are
     *         no children.
     */
    public int findTop() {
        int smallest = Integer.MAX_VALUE;
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);
            if( (child.getLeft() == topEdge || view.isFixedView( child ))  &&
                    smallest > child.getTop() ){
                smallest = child.getTop();
            }
        }

        return smallest == Integer.MAX_VALUE ? topDefault : smallest;
    }

    /**
     * Reset the top default to 0 and store the current top of the column
     * as the bottom default.
     */
    public final void recordTop() {
        // topDefault is cleared first so that an empty column records 0. The column's current top
        // becomes the bottom reported when it later has no children.
        topDefault = 0;
        bottomDefault = findTop();
    }


    public final void reset() {
        topDefault = 0;
        bottomDefault = 0;
    }
}
