/*
 * Fetches a topic's data and opens the matching detail screen. load shows the loading dialog, if
 * there is one, and requests the topic version using the current account's uid and accessKey.
 * DataCallBack parses the reply, takes styleId from topicinfo.config, stores the raw JSON, and
 * posts message 0 to resultHandler. resultHandler then picks the detail activity by style and
 * starts it with the topic id, title and JSON. Request and parse errors post message 1, which
 * dismisses the dialog and shows a network-error toast. Empty replies, or replies without
 * topicinfo, show a no-data toast instead.
 */
package com.dorvilin.cyjx.market.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.TopicVersionRequest;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.SubjectDetailActivity;
import com.dorvilin.cyjx.market.view.SubjectDetailActivity_01;
import com.dorvilin.cyjx.market.view.SubjectDetailActivity_02;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectLoadDataUtils {
    /**
     * Raw response text, passed to the detail screen as contextString. It is set only after
     * topicinfo is found.
     */
    public String topicJson;

    Dialog loadingDialog;
    /**
     * Parsed with Integer.parseInt when navigating. A missing or empty value opens SubjectDetailActivity; a non-numeric one throws there.
     * Values other than 0, 1 and 2 keep SubjectDetailActivity.
     */
    public String styleId = "0";
    int topicId;
    String title;
    Context context;

    /**
     * Set when the dialog is cancelled. DataCallBack skips one navigation while it is set and then
     * clears it.
     */
    boolean cancelled = false;
    /**
     * Taken from the account uid at construction and sent as the first argument of the request.
     */
    private int categoryId;
    private String categoryName;

    /**
     * Given a context, the loading dialog is built on it, so that context must be able to show a
     * window. Given null, there is no dialog and ContextUtil's context is used instead. The intent
     * carries FLAG_ACTIVITY_NEW_TASK, which lets startActivity run from a non-activity context.
     */
    public SubjectLoadDataUtils(Context context, int id, String title) {

        this.context = context;
        this.topicId = id;
        this.title = title;
        categoryId = UserAccount.getInstance().uid;
        categoryName = UserAccount.getInstance().accessKey;
        if (context != null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelled = true;
                }
            });
        } else {
            this.context = ContextUtil.getContext();
        }
    }

    public SubjectLoadDataUtils(int id, String title) {
        // Builds a loader without a dialog. The two assignments repeat what the delegated
        // constructor already set.
        this(null, id, title);
        topicId = id;
        this.title = title;
    }

    final public void load() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        new TopicVersionRequest().requestTopicVersion(categoryId, categoryName, topicId, new SubjectLoadDataUtils.DataCallBack());
    }

    public interface LoadSubjectDataListener {
    }

    /**
     * A Handler built from a callback binds to the constructing thread's looper, so this object
     * must be created on a thread with a Looper. Navigation and the error toast run on that
     * thread.
     */
    Handler resultHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Intent intent = new Intent(context, SubjectDetailActivity.class);
                    intent.putExtra("topicid", topicId);
                    intent.putExtra("title", title);
                    intent.putExtra("contextString", topicJson);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    switch (TextUtils.isEmpty(styleId) ? 0 : Integer.parseInt(styleId)) {
                        case 0:
                            intent.setClass(context, SubjectDetailActivity.class);
                            break;
                        case 1:
                            intent.setClass(context, SubjectDetailActivity_01.class);
                            break;
                        case 2:
                            intent.setClass(context, SubjectDetailActivity_02.class);
                            break;
                    }
                    context.startActivity(intent);
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    break;

                // Shows the network-error toast anchored to the bottom edge with a 10 dp offset.
                case 1:
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    try {
                        ToastUtils.show(context, "网络异常，请稍后再试", true,
                                AndroidUtil.dpToPx(context, 10.0F));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    /**
     * Callback used by load. It shows the no-data toasts through UIUtils.runOnUiThread and routes
     * navigation and errors through resultHandler.
     */
    public class DataCallBack implements ResultCallback {


        @Override
        public final void onResponse(Object result, int callbackCode) {
            String jString = (String) result;
            try {
                if (TextUtils.isEmpty(jString)) {
                    UIUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtils.show(context, "还没有相关数据，请稍后再试", true,
                                    AndroidUtil.dpToPx(context, 10.0F));
                        }
                    });
                } else {
                    // Malformed JSON throws JSONException and leads to message 1, the
                    // network-error toast, not the no-data toast.
                    JSONObject jsonObject = new JSONObject(jString);
                    JSONObject topicInfoObject = jsonObject.optJSONObject("topicinfo");
                    if (topicInfoObject == null) {
                        UIUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                ToastUtils.show(context, "还没有相关数据，请稍后再试", true,
                                        AndroidUtil.dpToPx(context, 10.0F));
                            }
                        });
                    } else {
                        JSONObject config = topicInfoObject.optJSONObject("config");
                        if (config != null) {
                            // optString returns an empty string when the key is missing, which the
                            // handler treats as style 0. A config without styleId therefore
                            // replaces any earlier value.
                            styleId = config.optString("styleId");
                        }
                        topicJson = jString;
                        Message msg = Message.obtain();
                        msg.what = 0;
                        // Without a dialog nothing can cancel, so the message is sent. With a
                        // dialog, a cancel during the request drops this navigation and clears the
                        // flag, so the next load navigates normally.
                        if (loadingDialog == null) {
                            resultHandler.sendMessage(msg);
                        } else {
                            if (!cancelled) {
                                resultHandler.sendMessage(msg);
                            }
                            cancelled = false;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                resultHandler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
                resultHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public final void onError(int i) {

            resultHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Full-screen translucent dialog without a title bar. Its layout is set in onCreate, and
     * cancelling it sets cancelled through the listener added in the constructor.
     */
    class LoadingDialog extends Dialog {

        public LoadingDialog(Context context) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar);

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_subjectdetail_loading);
        }
    }

    /**
     * Parses a reply the same way as DataCallBack but only updates styleId and closes the dialog.
     * It never navigates or sets topicJson, and on errors it closes the dialog without a toast.
     */
    public class SubjectDataCallBack implements ResultCallback {
        @Override
        public final void onResponse(Object result, int callbackCode) {
            String jString = (String) result;
            try {
                if (TextUtils.isEmpty(jString)) {
                    UIUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtils.show(context, "还没有相关数据，请稍后再试", true,
                                    AndroidUtil.dpToPx(context, 10.0F));
                        }
                    });
                } else {
                    JSONObject jsonObject = new JSONObject(jString);
                    JSONObject topicInfoObject = jsonObject.optJSONObject("topicinfo");
                    if (topicInfoObject == null) {
                        UIUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                ToastUtils.show(context, "还没有相关数据，请稍后再试", true,
                                        AndroidUtil.dpToPx(context, 10.0F));
                            }
                        });
                    } else {
                        JSONObject config = topicInfoObject.optJSONObject("config");
                        if (config != null) {
                            styleId = config.optString("styleId");
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public final void onError(int statusCode) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

}
