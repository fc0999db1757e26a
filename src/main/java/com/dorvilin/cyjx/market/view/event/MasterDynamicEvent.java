package com.dorvilin.cyjx.market.view.event;

/**
 * Counts of a dynamic changed on a detail screen. Type 1 carries absolute comment and share
 * counts, type 2 a number of comments to add.
 */
public class MasterDynamicEvent {
	public int type;
	public int commitNum;
	public int shareNum;
	public boolean isParise;

	public MasterDynamicEvent(int type) {
		this.type = type;
	}
}
