/*
 * Carries a friend-share summary for reading: the message id, the star's name, the mood text, a
 * thumbnail and a url.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.star;

import java.io.Serializable;

/**
 * 好友分享阅读bean
 */
public class StarShareMoodSummary implements Serializable {
	private static final long serialVersionUID = 6418184304830654982L;
	public int msgid; //动态Id
	public String starName;//星达人名字
	public String moodContext;
	/**
	 * Starts as "", so it is non-null unless something sets it to null.
	 */
	public String thumb = "";
	public String url;

	@Override
	public String toString() {
		return "StarShareMoodSummary [msgid=" + msgid + ", starName=" + starName
				+ ", moodContext=" + moodContext + ", thumb=" + thumb
				+ ", url=" + url + "]";
	}

	

}
