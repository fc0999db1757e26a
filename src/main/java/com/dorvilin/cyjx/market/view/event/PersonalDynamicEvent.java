package com.dorvilin.cyjx.market.view.event;

/**
 * Counts of one of the user's own dynamics changed on a detail screen. Type 1 carries absolute
 * comment and share counts, type 2 a number of comments to add.
 */
public class PersonalDynamicEvent {
	public int type;
	public int commitNum;
	public int shareNum;
	public boolean isParise;

	public PersonalDynamicEvent(int type) {
		this.type = type;
	}
}
