/*
 * Base for view holders. The constructor builds the root view through createView and tags the view
 * with the holder. setData or bind stores the data before handing it to bindData.
 */
package com.dorvilin.cyjx.market.view.holder;

import android.view.View;

public abstract class BaseHolder<T> {

    protected View rootView;
    public int position;// 数据适配器索引位置
    public T data;

    /** 初始化根布局对象 */
    public BaseHolder() {
        // Subclass field initializers run after this call.
        rootView = createView();
        rootView.setTag(this);

    }

    /** 供外部调用, 返回holder内部的视图 */
    public final View getView() {

        return rootView;
    }

    /**
     * 给界面填充数据
     */
    public final void setData(T data) {

        this.data = data;
        bindData(data);
    }

    protected abstract View createView();

    protected abstract void bindData(T data);

    /**
     * 给界面填充数据
     */
    public final void bind(T data, int position) {
        this.position = position;
        setData(data);
    }

    /**
     * holder的回调方法，供外部调用
     */
    public void onRecycle() {
    }
}
