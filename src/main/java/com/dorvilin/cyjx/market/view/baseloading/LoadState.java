/*
 * Settled states of a LoadingPager. Their values 2 to 4 share the pager's int state field with the
 * raw 0 (initial) and 1 (loading), so they must stay distinct from those two.
 */
package com.dorvilin.cyjx.market.view.baseloading;

/**
 * 加载视图的状态
 */
public enum LoadState
{
    /**
     * 空
     */
    EMPTY(2),
    /**
     * 错误视图
     */
    ERROR(3),
    /**
     * 成功
     */
    SUCCESS(4);

    /**
     * 枚举值
     */
    private int value;

    /**
     * 构造函数
     */
    LoadState(int value)
    {
        this.value = value;
    }

    public final int getValue()
    {
        return this.value;
    }

}
