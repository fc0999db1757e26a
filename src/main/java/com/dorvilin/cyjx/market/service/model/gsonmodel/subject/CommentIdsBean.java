/*
 * Pairs a levels string with a count, both set once by the constructor.
 */
package com.dorvilin.cyjx.market.service.model.gsonmodel.subject;

public class CommentIdsBean {
    public String levels;
    public int count;

    public CommentIdsBean(String levels, int count) {
        this.levels = levels;
        this.count = count;
    }
}
