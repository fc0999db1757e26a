/*
 * Builds JSON request bodies for message, topic and typed-list operations and submits each through
 * TextRequest, with a command number that selects the server operation. The static methods hand
 * results to fresh adapters (TopicListCallback, ItemListCallback or ApiCallbackAdapter), so their
 * callbacks are never shared. Only loadMessages uses the instance itself as the response callback,
 * so one instance carries one pending load at a time.
 */
package com.dorvilin.cyjx.market.service.api;

import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.TopicSummary;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.device.TextRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance callback is used only by loadMessages. The static methods each create their own
 * adapter.
 */
public final class MessageApi
  implements ResponseCallback
{
  private ResultCallback<String> callback;

  /**
   * Requests one page of topics under command 87. TopicListCallback turns the reply's "topiclist"
   * array into TopicSummary objects, or reports -1 if the body is not JSON.
   */
  public static void requestTopicPage(int uid, int pageNumber, ResultCallback<List<TopicSummary>> resultCallback)
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("uid", uid);
      json.put("pagenumber", pageNumber);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    Log.d("My", "uid: " + uid);
    TextRequest.submit(new TopicListCallback(resultCallback), json.toString(), 87);
  }

  /**
   * Sends command 52. The uid is included only when positive, so passing 0 sends just "fromuid".
   */
  public static void requestFromUser(int uid, int fromUid, ResultCallback<String> resultCallback)
  {
    JSONObject json = new JSONObject();
    try
    {
      if (uid > 0)
        json.put("uid", uid);
      json.put("fromuid", fromUid);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    TextRequest.submit(new ApiCallbackAdapter(resultCallback), json.toString(), 52);
  }

  // Deletes the listed messages; a null list deletes all of them.
  public static void deleteMessages(int uid, List<Integer> messageIds, String accessKey, ResultCallback<String> resultCallback)
  {
    JSONObject json = new JSONObject();
    try
    {
      if (messageIds == null)
      {
        json.put("all", true);
      }
      else
      {
        JSONArray idArray = new JSONArray();
        // Each id becomes one element of "msgidlist". An empty list sends an empty array rather
        // than the "all" flag.
        for (Integer messageId : messageIds)
          idArray.put(messageId);
        json.put("msgidlist", idArray);
      }
      json.put("uid", uid);
      json.put("accesskey", accessKey);
      // Submission sits inside the try, so if building the body throws, no request is sent and the
      // callback is never called.
      TextRequest.submit(new ApiCallbackAdapter(resultCallback), json.toString(), 63);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Sends uid, pagenumber and fromuid, all unconditionally, under command 126, with the raw reply
   * passed through ApiCallbackAdapter.
   */
  public static void loadDynamics(int pageNumber, int uid, int fromUid, ResultCallback<String> resultCallback)
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("uid", uid);
      json.put("pagenumber", pageNumber);
      json.put("fromuid", fromUid);
      TextRequest.submit(new ApiCallbackAdapter(resultCallback), json.toString(), 126);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Stores the callback on this instance before submitting with command 62, so onResponse and
   * onError report to it. The uid is left out when it is 0, and the version travels as "vers".
   */
  public final void loadMessages(int uid, int pageNumber, String accessKey, int version, ResultCallback<String> resultCallback)
  {
    this.callback = resultCallback;
    JSONObject json = new JSONObject();
    try
    {
      json.put("accesskey", accessKey);
      json.put("pagenumber", pageNumber);
      json.put("vers", version);
      if (uid != 0)
        json.put("uid", uid);
      TextRequest.submit(this, json.toString(), 62);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  // Marks one message read; the message id -2147483647 marks all of them.
  public static void markMessageRead(int uid, int messageId, String accessKey, ResultCallback<String> resultCallback)
  {
    JSONObject json = new JSONObject();
    try
    {
      // The sentinel equals Integer.MIN_VALUE + 1. It replaces "msgid" with "all": true, and the
      // uid and access key are sent in both cases.
      if (messageId == -2147483647)
        json.put("all", true);
      else
        json.put("msgid", messageId);
      json.put("uid", uid);
      json.put("accesskey", accessKey);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    TextRequest.submit(new ApiCallbackAdapter(resultCallback), json.toString(), 65);
  }

  /**
   * Commands 51, 59 and 61 share one body layout. These three entry points differ only in the
   * command number passed to sendTypedRequest.
   */
  public static void requestTypeList(int uid, int pageNumber, String type, ResultCallback<List<AppSummary>> resultCallback)
  {
    sendTypedRequest(uid, pageNumber, type, resultCallback, 51);
  }

  public static void requestTypeListAlt(int uid, int pageNumber, String type, ResultCallback<List<AppSummary>> resultCallback)
  {
    sendTypedRequest(uid, pageNumber, type, resultCallback, 59);
  }

  public static void requestTypeListExtra(int uid, int pageNumber, String type, ResultCallback<List<AppSummary>> resultCallback)
  {
    sendTypedRequest(uid, pageNumber, type, resultCallback, 61);
  }

  /**
   * Shared builder: uid and pagenumber are always sent and "type" only when non-empty, so
   * requestTypeList(5, 2, "", cb) sends {"uid":5,"pagenumber":2}. The reply is parsed into
   * AppSummary lists by ItemListCallback.
   */
  private static void sendTypedRequest(int uid, int pageNumber, String type, ResultCallback<List<AppSummary>> resultCallback, int command)
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("uid", uid);
      json.put("pagenumber", pageNumber);
      if (!TextUtils.isEmpty(type))
        json.put("type", type);
      TextRequest.submit(new ItemListCallback(resultCallback), json.toString(), command);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  public final void onError(int errorCode)
  {
    // Requires a non-null callback set by loadMessages before an error arrives.
    this.callback.onFailure(errorCode);
  }

  public final void onResponse(String response, Request request)
  {
    try
    {
      // An exception thrown by the caller's onSuccess is caught and printed here instead of
      // leaving onResponse. A null callback also ends here, as a caught NullPointerException.
      this.callback.onSuccess(response, 1);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
