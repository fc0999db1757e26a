package com.dorvilin.cyjx.market.view.event;

/**
 * Posted after a comment was liked: the comment's id (as a string) and its new like state.
 */
public class AllCommentLikeEvent {
	public String id;
	public int praiseCount;
	public boolean praised;
}
