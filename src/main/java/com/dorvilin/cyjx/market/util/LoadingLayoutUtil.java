/*
 * Switches a screen between loading, empty, error and content states using two caller-owned
 * containers. rootLayout holds the animated loading indicator. contentLayout receives a freshly
 * inflated empty-page or network-error view. Tapping retry clears the error view, shows the
 * spinner again and calls LoadingCallback.onRetry so the caller reloads. Tapping diagnose opens
 * DiagnoseActivity. A static counter, raised in the constructors and lowered in finalize, logs how
 * many instances exist.
 */
package com.dorvilin.cyjx.market.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.widgetview.LoadingLayoutImageView;
import com.dorvilin.cyjx.market.view.DiagnoseActivity;

public class LoadingLayoutUtil {

    RelativeLayout rootLayout;
    FrameLayout contentLayout;
    Context context;
    /**
     * One listener class serves both error buttons by dispatching on view id.
     */
    class clickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.retry)
            {
                // The error view is removed and the spinner restarted before onRetry runs, so the
                // callback may safely call showRetryView or hideLoading again.
                contentLayout.removeAllViews();
                contentLayout.setVisibility(View.GONE);
                rootLayout.setVisibility(View.VISIBLE);
                loadingView.startAnimation();
                callback.onRetry();

            }
            else if(view.getId() == R.id.signal_diagnose)
            {
                Intent mIntent = new Intent();
                mIntent.setClass(context, DiagnoseActivity.class);
                context.startActivity(mIntent);
            }
        }
        
    }
    
    LinearLayout textLayout;
    LoadingLayoutImageView loadingView;
    
    private TextView textView;
	private ImageView loadingImage;
    
    LoadingCallback callback;
    
    /**
     * Shared by all instances. It drops only when the garbage collector finalizes an instance, so
     * the logged count can lag behind real use.
     */
    private static int instanceCount = 0;
    
    /**
     * rootLayout must be set first and must contain loading_progress and text_layout; otherwise
     * these are null and later calls fail.
     */
    private void init(){
    	loadingView = (LoadingLayoutImageView)rootLayout.findViewById(R.id.loading_progress);
        textLayout = (LinearLayout)rootLayout.findViewById(R.id.text_layout);
    }
    public LoadingLayoutUtil(Context cxt, RelativeLayout rl, FrameLayout fl ,LoadingCallback callback){
        instanceCount ++;
        Log.i("LIAM", "LoadingLayoutUtil create count:" + instanceCount);
        this.context = cxt;
        rootLayout = rl;
        contentLayout = fl;
        this.callback = callback;
        init();
    }
    
    /**
     * The boolean's value is unused; choosing this overload hides text_layout (INVISIBLE keeps its
     * space) and shows empty_text. Unlike the other constructor, it does not log the count.
     */
    public LoadingLayoutUtil(Context cxt, RelativeLayout rl, FrameLayout fl ,LoadingCallback callback, boolean empty){
        instanceCount ++;
        this.context = cxt;
        rootLayout = rl;
        contentLayout = fl;
        this.callback = callback;
        init();
        textView = (TextView)rootLayout.findViewById(R.id.empty_text);
        textLayout.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.VISIBLE);
    }
    
    public interface LoadingCallback{
        public void onRetry();
    }
    
    @Override
    protected void finalize() throws Throwable {
        instanceCount --;
        Log.i("LIAM", "LoadingLayoutUtil left count:" + instanceCount);
        super.finalize();
    }
    
    /**
     * Both containers are hidden, leaving the caller's own content visible.
     */
    public final void hideLoading(){
        loadingView.cancelAnimation();
        rootLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }
    
    public final void showEmptyView(){
        loadingView.cancelAnimation();
        rootLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // A new view is inflated on every call, and removeAllViews keeps contentLayout to a single
        // child.
        View view = View.inflate(context, R.layout.view_empty_page, null);
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }
    
    public final void showRetryView(){
        loadingView.cancelAnimation();
        rootLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        View view = View.inflate(context, R.layout.view_network_error, null);

        // This is kept so hideLoadingImage can reach it; before the first showRetryView it is
        // null, and hideLoadingImage does nothing.
        loadingImage = (ImageView) view.findViewById(R.id.loading_image);
        Button retry = (Button)view.findViewById(R.id.retry);
        Button diagnose = (Button)view.findViewById(R.id.signal_diagnose);
        // Each button gets its own listener instance, and each dispatches on the clicked view's
        // id.
        retry.setOnClickListener(new clickListener());
        diagnose.setOnClickListener(new clickListener());
        contentLayout.removeAllViews();
        contentLayout.addView(view);
        
    }
    
    public final void hideLoadingImage() {
    	if (null != loadingImage) loadingImage.setVisibility(View.GONE);
    }

    public final void stopLoadingAnimation(){
        loadingView.cancelAnimation();
    }

    /*
     * Callers also name these operations showContent, showEmpty, showError and stopLoading; each
     * is one of the operations above.
     */

    public final void showContent(){
        hideLoading();
    }

    public final void showEmpty(){
        showEmptyView();
    }

    public final void showError(){
        showRetryView();
    }

    public final void stopLoading(){
        stopLoadingAnimation();
    }
}
