/*
 * Data holder for one page of messages: pagesize plus a list of MessageInfo entries, each pointing
 * back to its MessageList.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.personal;

import java.util.List;
import java.io.Serializable;

/**
 * 分页消息列表gson实体类
 */
public class MessageList {
	public int pagesize;
	public List<MessageInfo> list;

	public static class MessageInfo implements Serializable {
	
		public int msgid;
		public String title;
		public String content;
		public int status;
		public int type;
		public long createtime;
		public BasicPersonalInfo.BasicPersonalUserInfo userinfo;
	
		/**
		 * 当前消息是否显示删除图标
		 */
		public boolean showDeleteIcon;
	
		final MessageList owner;
		/**
		 * showDeleteIcon starts false for each new message, and owner is fixed here.
		 */
		public MessageInfo(MessageList owner){
			this.owner = owner;
			showDeleteIcon = false;
		}
	}
}
