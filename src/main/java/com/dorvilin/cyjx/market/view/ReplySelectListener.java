/*
 * Chooses a reply target by list index. The shown implementation treats -1 as the top-level
 * comment.
 */
package com.dorvilin.cyjx.market.view;

public interface ReplySelectListener {
    public abstract void select(int i);
}
