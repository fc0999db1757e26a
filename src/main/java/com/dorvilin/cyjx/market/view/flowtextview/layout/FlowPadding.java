/*
 * Mutable holder of integer padding for the left, top, right and bottom sides, kept in public
 * fields.
 */
package com.dorvilin.cyjx.market.view.flowtextview.layout;

public final class FlowPadding {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
