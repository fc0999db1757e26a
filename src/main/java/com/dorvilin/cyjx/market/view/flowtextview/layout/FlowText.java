/*
 * Holds one text run for flow layout: the content, the start and end, the width and the paint go
 * to FlowTextBase, and this class keeps its own text plus public spacing and line-height fields.
 */
package com.dorvilin.cyjx.market.view.flowtextview.layout;

import android.text.TextPaint;

public final class FlowText extends FlowTextBase {
	public String text;
	public float spaceX;
	public float spaceY;
	public float lineHeight;

    public FlowText(String content, int start, int end, float width,
			TextPaint textPaint, String text) {
		super(content, start, end, width, textPaint);
		this.text = text;
	}
}
