package com.dorvilin.cyjx.market.view.flowtextview.layout;

import android.text.TextPaint;

/**
 * A run of the flowing text: the whole content, the run's start and end in it, its width and the
 * paint that draws it.
 */
public class FlowTextBase {
	public String content;
	public int start;
	public int end;
	public float width;
	public TextPaint paint;

	public FlowTextBase(String content, int start, int end, float width, TextPaint paint) {
		this.content = content;
		this.start = start;
		this.end = end;
		this.width = width;
		this.paint = paint;
	}
}
