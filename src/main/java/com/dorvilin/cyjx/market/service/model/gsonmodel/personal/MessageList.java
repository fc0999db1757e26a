package com.dorvilin.cyjx.market.service.model.gsonmodel.personal;

import java.util.List;

/**
 * 分页消息列表gson实体类
 */
public class MessageList {
	/**
	 * One page of messages. pagesize and list are filled by Gson, matched by field name.
	 */
	public int pagesize;
	public List<MessageList$MessageInfo> list;

}
