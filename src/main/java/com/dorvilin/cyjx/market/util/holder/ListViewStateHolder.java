/*
 * Groups two empty nested holder classes, one static abstract and one inner.
 */
package com.dorvilin.cyjx.market.util.holder;

public class ListViewStateHolder {

    public static abstract class StandardHolder {

    }

    public class HorizontalHolder {

    }
}
