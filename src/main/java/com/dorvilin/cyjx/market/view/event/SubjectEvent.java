package com.dorvilin.cyjx.market.view.event;

/**
 * Posted when the opened topic changed (read, praised).
 */
public class SubjectEvent {
	private boolean changed;

	public SubjectEvent(boolean changed) {
		this.changed = changed;
	}

	public boolean isChanged() {
		return changed;
	}
}
