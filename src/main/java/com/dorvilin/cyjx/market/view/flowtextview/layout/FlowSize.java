/*
 * Mutable holder of a float width and height, kept in public fields.
 */
package com.dorvilin.cyjx.market.view.flowtextview.layout;

public final class FlowSize {
	public float width;
	public float height;
}
