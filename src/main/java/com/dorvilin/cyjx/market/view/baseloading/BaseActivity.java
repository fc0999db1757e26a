/*
 * Activity base that wraps its screen in a LoadingPager. onCreate builds an ActivityLoadingPager
 * and sets it as the content view. The subclass's createContentView supplies the view the pager
 * shows once it reaches SUCCESS.
 */
package com.dorvilin.cyjx.market.view.baseloading;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class BaseActivity extends Activity
{
    public LoadingPager loadingPager;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        this.loadingPager = new ActivityLoadingPager(this, BaseActivity.this);
        loadingPager.createContentView();
        setContentView(loadingPager);
        super.onCreate(savedInstanceState);
    }

    /**
     * 构建内容视图
     *
     * @return 内容视图
     */
    protected abstract View createContentView();
}
