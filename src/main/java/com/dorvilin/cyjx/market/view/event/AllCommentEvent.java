package com.dorvilin.cyjx.market.view.event;

import java.util.HashMap;
import java.util.Map;

import com.dorvilin.cyjx.market.service.model.CommentId;
import com.dorvilin.cyjx.market.service.model.CommentSummary;

/**
 * Posted after a comment was sent: the new comment's id and summary, the summaries it quotes and
 * the new comment count.
 */
public class AllCommentEvent {
	public CommentId commentId;
	public CommentSummary commentSummary;
	public Map<String, CommentSummary> comments = new HashMap<String, CommentSummary>();
	public int reviewcnt;
}
