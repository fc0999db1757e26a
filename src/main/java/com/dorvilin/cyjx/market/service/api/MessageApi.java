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

  public static void requestTopicPage(int paramInt1, int paramInt2, ResultCallback<List<TopicSummary>> paramResultCallback)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("uid", paramInt1);
      localJSONObject.put("pagenumber", paramInt2);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    Log.d("My", "uid: " + paramInt1);
    // Sent as command 87.
    TextRequest.submit(new TopicListCallback(paramResultCallback), localJSONObject.toString(), 87);
  }

  public static void requestFromUser(int paramInt1, int paramInt2, ResultCallback<String> paramResultCallback)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      // uid is omitted unless positive. fromuid is always sent.
      if (paramInt1 > 0)
        localJSONObject.put("uid", paramInt1);
      localJSONObject.put("fromuid", paramInt2);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    TextRequest.submit(new ApiCallbackAdapter(paramResultCallback), localJSONObject.toString(), 52);
  }

  // Deletes the listed messages; a null list deletes all of them.
  public static void deleteMessages(int paramInt, List<Integer> paramList, String paramString, ResultCallback<String> paramResultCallback)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      // Only null selects all. An empty list sends an empty msgidlist instead.
      if (paramList == null)
      {
        localJSONObject.put("all", true);
      }
      else
      {
        JSONArray localJSONArray = new JSONArray();
        for (Integer localInteger : paramList)
          localJSONArray.put(localInteger);
        localJSONObject.put("msgidlist", localJSONArray);
      }
      localJSONObject.put("uid", paramInt);
      localJSONObject.put("accesskey", paramString);
      // Submission is inside the try, so if a put fails nothing is sent and the callback is never
      // called.
      TextRequest.submit(new ApiCallbackAdapter(paramResultCallback), localJSONObject.toString(), 63);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  public static void loadDynamics(int paramInt1, int paramInt2, int paramInt3, ResultCallback<String> paramResultCallback)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      // Argument order differs from the key order: the second argument is uid and the first is
      // pagenumber.
      localJSONObject.put("uid", paramInt2);
      localJSONObject.put("pagenumber", paramInt1);
      localJSONObject.put("fromuid", paramInt3);
      // Submitted inside the try, so a JSON failure means no request and no callback.
      TextRequest.submit(new ApiCallbackAdapter(paramResultCallback), localJSONObject.toString(), 126);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  public final void loadMessages(int paramInt1, int paramInt2, String paramString, int paramInt3, ResultCallback<String> paramResultCallback)
  {
    // Replaces any earlier callback. Responses to an earlier call reach this one.
    this.callback = paramResultCallback;
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("accesskey", paramString);
      localJSONObject.put("pagenumber", paramInt2);
      localJSONObject.put("vers", paramInt3);
      // uid is omitted only for exactly 0. Negative values are sent.
      if (paramInt1 != 0)
        localJSONObject.put("uid", paramInt1);
      TextRequest.submit(this, localJSONObject.toString(), 62);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  // Marks one message read; the message id -2147483647 marks all of them.
  public static void markMessageRead(int paramInt1, int paramInt2, String paramString, ResultCallback<String> paramResultCallback)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      // -2147483647 is Integer.MIN_VALUE + 1, not MIN_VALUE. all and msgid are never sent
      // together.
      if (paramInt2 == -2147483647)
        localJSONObject.put("all", true);
      else
        localJSONObject.put("msgid", paramInt2);
      localJSONObject.put("uid", paramInt1);
      localJSONObject.put("accesskey", paramString);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    // Submitted after the catch, so the request goes out even when a put failed.
    TextRequest.submit(new ApiCallbackAdapter(paramResultCallback), localJSONObject.toString(), 65);
  }

  /**
   * The three list requests share one body layout and differ only in command: 51, 59 and 61.
   */
  public static void requestTypeList(int paramInt1, int paramInt2, String paramString, ResultCallback<List<AppSummary>> paramResultCallback)
  {
    sendTypedRequest(paramInt1, paramInt2, paramString, paramResultCallback, 51);
  }

  public static void requestTypeListAlt(int paramInt1, int paramInt2, String paramString, ResultCallback<List<AppSummary>> paramResultCallback)
  {
    sendTypedRequest(paramInt1, paramInt2, paramString, paramResultCallback, 59);
  }

  public static void requestTypeListExtra(int paramInt1, int paramInt2, String paramString, ResultCallback<List<AppSummary>> paramResultCallback)
  {
    sendTypedRequest(paramInt1, paramInt2, paramString, paramResultCallback, 61);
  }

  private static void sendTypedRequest(int paramInt1, int paramInt2, String paramString, ResultCallback<List<AppSummary>> paramResultCallback, int paramInt3)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("uid", paramInt1);
      localJSONObject.put("pagenumber", paramInt2);
      // type is omitted when null or empty.
      if (!TextUtils.isEmpty(paramString))
        localJSONObject.put("type", paramString);
      // Submitted inside the try, so a JSON failure sends nothing.
      TextRequest.submit(new ItemListCallback(paramResultCallback), localJSONObject.toString(), paramInt3);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  public final void onError(int paramInt)
  {
    // Requires a non-null callback set by loadMessages before an error arrives.
    this.callback.onFailure(paramInt);
  }

  public final void onResponse(String paramString, Request paramRequest)
  {
    try
    {
      // Any exception thrown while delivering is caught and logged, including one from a null
      // callback.
      this.callback.onSuccess(paramString, 1);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
