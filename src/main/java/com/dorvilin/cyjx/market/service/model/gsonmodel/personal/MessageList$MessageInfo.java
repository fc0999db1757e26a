package com.dorvilin.cyjx.market.service.model.gsonmodel.personal;

import java.io.Serializable;

public class MessageList$MessageInfo implements Serializable {
    
    public int msgid;
    public String title;
    public String content;
    public int status;
    public int type;
    public long createtime;
    public BasicPersonalInfo$BasicPersonalUserInfo userinfo;
    
    /**
     * 当前消息是否显示删除图标
     */
    public boolean showDeleteIcon;
    
    final MessageList owner;
    /**
     * Back-reference to the containing page. The delete icon starts hidden for every message.
     */
    public MessageList$MessageInfo(MessageList owner){
        this.owner = owner;
        showDeleteIcon = false;
    }
}
