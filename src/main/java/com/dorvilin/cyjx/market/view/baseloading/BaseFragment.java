/*
 * Fragment base that hosts its UI in a FragmentLoadingPager, which calls back into the subclass
 * for content creation and retries. The pager is kept across view recreations, and initData runs
 * on every onCreateView. onDetach stops the loading animation.
 */
package com.dorvilin.cyjx.market.view.baseloading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.fragment.HYBaseFragment;

public abstract class BaseFragment extends HYBaseFragment
{
    public LoadingPager loadingPager;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        if (loadingPager == null)
        {
            // Created once per fragment instance and reused each time the view is recreated.
            loadingPager = new FragmentLoadingPager(this, UIUtils.getContext());
        }else {
            // A reused pager may still belong to the previous container. Android refuses to add a
            // view that already has a parent, so it is detached first.
            ViewParent parent = loadingPager.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(loadingPager);
            }
        }

        // 初始化fragment
        initData();
        return loadingPager;
    }

    @Override
    public void onDetach()
    {
        if (loadingPager != null)
        {
            loadingPager.stopLoadingAnimation();
        }

        super.onDetach();
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 构建内容视图
     *
     * @return 返回内容视图
     */
    protected abstract View createContentView();

    /**
     * 当点击重新加载按钮时，回调这个方法
     */
    protected abstract void onRetry();
}
