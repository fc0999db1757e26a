/*
 * Bottom-anchored dialog for writing a rated comment. It shows a text box and a rating bar, checks
 * the text when the confirm button is clicked, then sends the comment through AppApi.submitRating
 * while a LoadingDialog is shown. The outcome goes back to the caller's Handler, and the dialog
 * closes in both cases: message 6 on success, with the text in obj and the rating in arg1, or an
 * empty message 7 on failure.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.AppApi;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ToastUtils;

public final class CommentDialog2 extends Dialog implements android.view.View.OnClickListener
{

    private EditText contentEdit;
    private Context context;
    private int type;
    private int targetId;
    private String targetName;
    /**
     * Receives the result messages; it must be non-null before a submission finishes, because both
     * callbacks send to it without a check.
     */
    Handler resultHandler;
    Button submitButton;
    private RatingBar ratingBar;
    
    public CommentDialog2(Context context,int type,int targetId,String targetName,Handler resultHandler) {
        super(context, R.style.Theme_update_dialog);
        this.context = context;
        this.type = type;
        this.targetId = targetId;
        this.targetName = targetName;
        this.resultHandler = resultHandler;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_evaluate_detail);
        
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        contentEdit = (EditText) findViewById(R.id.comment_content);
        submitButton = (Button) findViewById(R.id.confirm_comment);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar_dialog);
        submitButton.setOnClickListener(this);
        // Asks for the keyboard on the comment box, then toggles the soft input state; the
        // combined effect depends on whether the keyboard is already up when these calls run.
        InputMethodManager imm =  (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEdit, 0); 
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v)
    {
        final String content = contentEdit.getText().toString();
        // The rating is truncated to whole stars, so 3.5 becomes 3.
        final int rating = (int) ratingBar.getRating();
        // Whitespace-only text is rejected, but the length check below counts the untrimmed text:
        // 300 characters pass and 301 are refused.
        if(content.trim().isEmpty()){
            ToastUtils.show(context, context.getResources().getString(R.string.evaluate_can_not_empty), true, AndroidUtil.dpToPx(context, 50f));
            return;
        }
        if(content.length()>300){
            ToastUtils.show(context, "回复请在300字以内", true, AndroidUtil.dpToPx(context, 50f));
            return;
        }
       
        // The button stays disabled while the request is in flight, so repeated taps cannot send
        // duplicates; only the failure path enables it again.
        submitButton.setEnabled(false);
        // The loading dialog is created on the first submit and reused afterwards.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(context, "正在发送..");
        }
        loadingDialog.show();
      
        AppApi.submitRating(targetId, targetName, type, rating, content, AndroidUtil.getBrandDisplayName(Build.BRAND), new ResultCallback()
        {
            
            @Override
            public void onSuccess(Object obj, int code)
            {
                
                // Message.obtain takes a message from the shared pool instead of allocating a new
                // one.
                Message msg = Message.obtain();
                msg.obj = content;
                msg.arg1 = rating;
                msg.what = 6;
                resultHandler.sendMessage(msg);
                dismiss();
                if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
               }
            }
            
            @Override
            public void onFailure(int code)
            {
                dismiss();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                submitButton.setEnabled(true);
                resultHandler.sendEmptyMessage(7);
            }
        });
        
    }
    LoadingDialog loadingDialog;
    

}
