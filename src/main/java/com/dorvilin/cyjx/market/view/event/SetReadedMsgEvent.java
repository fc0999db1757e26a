package com.dorvilin.cyjx.market.view.event;

/**
 * Posted when messages were read: the number still unread.
 */
public class SetReadedMsgEvent {
	public int num;

	public SetReadedMsgEvent(int num) {
		this.num = num;
	}
}
