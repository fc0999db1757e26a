/*
 * FrameLayout that stacks a loading view, two message views and, once loaded, a content view, and
 * shows only the one that matches its int state. Every state change goes through refreshView,
 * which posts a ViewStateUpdater to the UI thread to set visibilities and build the content.
 * startLoading switches to the loading state and calls the subclass's onRetry, which is expected
 * to end with setState. The retry button in the ERROR view leads back into startLoading.
 */
package com.dorvilin.cyjx.market.view.baseloading;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.widgetview.LoadingLayoutImageView;
import com.dorvilin.cyjx.market.view.DiagnoseActivity;

public abstract class LoadingPager extends FrameLayout implements View.OnClickListener
{
    /**
     * 内容视图
     */
    public View contentView;
    /**
     * Shown for EMPTY (2); inflated from the loading_pager_empty layout.
     */
    View errorView;
    View loadingView;
    LoadingLayoutImageView loadingAnim;
    /**
     * Shown for ERROR (3); inflated from loading_pager_error and holds the retry and diagnose
     * buttons.
     */
    View emptyView;
    /**
     * Kept for the back-button listeners, which cast it to the hosting Activity.
     */
    Context context;
    /**
     * 状态：0 初始，1 加载中，其余见 LoadState
     */
    int state = 0;
    private RelativeLayout emptyContainer;
    private RelativeLayout errorContainer;
    private TextView emptyTextView;
    private TextView errorTextView;
    private View retryView;
    private View diagnoseView;

    private TextView emptyBackButton;
    private TextView errorBackButton;

    public LoadingPager(final Context context, final AttributeSet attributeSet)
    {
        super(context, attributeSet);
        this.context = context;
        // All three state views are added before the first refresh, and state is 0 at that point,
        // so the first ViewStateUpdater run shows the loading view and starts the animation.
        initViews();
    }

    public LoadingPager(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * initViews状态视图
     */
    private void initViews()
    {
        // 如果loadingView为空，那么构建loadingView
        if (loadingView == null)
        {
            loadingView = View.inflate(getContext(), R.layout.loading_pager_loading, null);
            loadingAnim = ((LoadingLayoutImageView) loadingView.findViewById(
                    R.id.loadingimageview));
            // 加入视图
            addView(loadingView);
        }

        // 如果errorView为空，那么构建errorView

        if (errorView == null)
        {
            errorView = View.inflate(getContext(), R.layout.loading_pager_empty, null);

            errorTextView = (TextView) errorView.findViewById(R.id.empty_layout_head_title);
            errorContainer = (RelativeLayout) errorView.findViewById(R.id.empty_layout_head);
            errorBackButton = (TextView) errorView.findViewById(R.id.empty_layout_back);

            errorBackButton.setOnClickListener(new BackButtonClickListener(this));

            addView(errorView);
        }

        // 如果emptyView为空，那么构建emptyView
        if (emptyView == null)
        {
            emptyView = View.inflate(getContext(), R.layout.loading_pager_error, null);
            addView(emptyView);

            emptyTextView = (TextView) emptyView.findViewById(R.id.error_layout_head_title);
            emptyContainer = (RelativeLayout) emptyView.findViewById(R.id.error_layout_head);
            emptyBackButton = (TextView) emptyView.findViewById(R.id.error_layout_back);

            emptyBackButton.setOnClickListener(new ErrorBackClickListener(this));

            retryView = emptyView.findViewById(R.id.connect_again);
            diagnoseView = emptyView.findViewById(R.id.network_diagnose);
            // Both buttons route to this pager's onClick, which tells them apart by object
            // identity.
            retryView.setOnClickListener(this);
            diagnoseView.setOnClickListener(this);
        }

        // 刷新视图
        refreshView();
    }

    /**
     * 刷新视图
     */
    private void refreshView()
    {
        UIUtils.runOnUiThread(new ViewStateUpdater(this));
    }

    public final void setState(final LoadState ed)
    {
        // Stores the enum's int value so it can be compared with the raw 0 and 1 states.
        this.state = ed.getValue();

        // 刷新视图
        refreshView();
    }

    public abstract void onRetry();

    /**
     * 开始加载
     */
    public final void startLoading()
    {
        // 1 表示加载中
        if (state != LoadState.SUCCESS.getValue() && state != 1)
        {
            state = 1;
            refreshView();
            // Runs after refreshView has posted its update. The subclass must call setState, here
            // or later, to leave state 1; otherwise the loading view stays.
            onRetry();
        }
    }

    public final void load()
    {
        // Same as startLoading, with the same guard on the loading and SUCCESS states.
        startLoading();
    }

    /**
     * 开启重新加载
     */
    @Override
    public void onClick(View v)
    {
        // 如果重新加载被点击了那么就重新加载
        if (v == retryView)
        {
            startLoading();
        } else if (v == diagnoseView)
        {
            Context ctx = v.getContext();
            Intent intent = new Intent(ctx, DiagnoseActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    /**
     * 构建内容视图
     *
     * @return 内容视图
     */
    public abstract View createContentView();

    public final void stopLoadingAnimation()
    {
        if (loadingAnim != null)
        {
            loadingAnim.cancelAnimation();
        }
    }

    public final void showErrorMessage(final String error_message)
    {
        // Sets the same title on both message views and leaves state unchanged, so the text
        // appears in whichever of EMPTY or ERROR is shown next.
        errorContainer.setVisibility(View.VISIBLE);
        errorTextView.setText(error_message);

        emptyContainer.setVisibility(View.VISIBLE);
        emptyTextView.setText(error_message);
    }
}
