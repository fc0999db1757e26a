/*
 * Mutable holder for an x and y offset plus a scale factor, kept in public fields.
 */
package com.dorvilin.cyjx.market.view.flowtextview.layout;

public final class FlowOffset {
	public float offsetX;
	public float offsetY;
	public float scale;
}
