/*
 * Plain holder for one chat expression, with its resource id, description and file name, plus a
 * toString for logging.
 */
package com.dorvilin.cyjx.market.service.model;

import java.io.Serializable;

/**
 * 表情信息
 */
public final class ChatExpression implements Serializable {

    public int resId; // 資源id

    public String description; // 描述

    public String fileName;// 文件名称

    @Override
    public final String toString() {
        return "ChatExpressionSummary{" + "resId=" + resId + ", des='" + description + '\'' + ", fileName='" + fileName + '\'' + '}';
    }
}
