/*
 * Static helpers that build a JSON request body for each market call and pass its string form to
 * TextRequest.submit, together with a handler wrapping the caller's ResultCallback and a numeric
 * third argument that selects the call. Some methods read uid and accesskey from the UserAccount
 * singleton at call time; others take them as parameters. In requestAppList,
 * requestAppListWithVers, requestBusPage and submitReview the submit comes after the try block, so
 * a JSONException still sends the partly filled object. In the other four methods the submit is
 * inside the try block, so on that exception nothing is sent and the callback is never invoked.
 */
package com.dorvilin.cyjx.market.service.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.CommentInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.device.TextRequest;

public final class AppApi {

    /**
     * AppListCallback parses the reply into CommentInfo entries, so cb receives a parsed list
     * rather than raw text.
     */
    public static void requestAppList(int appId, int pageNumber, ResultCallback<List<CommentInfo>> cb) {
        JSONObject object = new JSONObject();
        try {
            object.put("appid", appId);
            object.put("pagenumber", pageNumber);
            object.put("accesskey", UserAccount.getInstance().accessKey);
            object.put("uid", UserAccount.getInstance().uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(new AppListCallback(cb), object.toString(), 34);
    }

    /**
     * Uses the same third argument 34 as requestAppList and adds a "vers" field, but the reply
     * goes through PassThroughRequest, so cb receives a String instead of a parsed list.
     */
    public static void requestAppListWithVers(int appId, int pageNumber, int vers, ResultCallback<String> cb) {
        JSONObject object = new JSONObject();
        try {
            object.put("appid", appId);
            object.put("pagenumber", pageNumber);
            object.put("accesskey", UserAccount.getInstance().accessKey);
            object.put("uid", UserAccount.getInstance().uid);
            object.put("vers", vers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(new PassThroughRequest(cb), object.toString(), 34);
    }

    /**
     * No account fields are sent; BusPageCallback only checks that the reply parses as JSON and
     * then forwards the raw text.
     */
    public static void requestBusPage(int busId, int busType, int pageNumber, ResultCallback<String> cb) {
        JSONObject object = new JSONObject();
        try {
            object.put("busid", busId);
            object.put("bustype", busType);
            object.put("pagenumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(new BusPageCallback(cb), object.toString(), 73);
    }

    public static void submitReview(int uid, String accessKey, int busId, int busType, int refId, String content,
            String deviceModel, final ResultCallback<String> cb) {
        JSONObject object = new JSONObject();
        try {
            // The account fields are optional here: uid is sent only when positive and accesskey
            // only when non-empty, so a call with uid 0 and a null key sends neither.
            if (uid > 0) {
                object.put("uid", uid);
            }
            if (accessKey != null && !accessKey.isEmpty()) {
                object.put("accesskey", accessKey);
            }
            object.put("busid", busId);
            object.put("bustype", busType);
            // refid is sent only when it differs from busId; for example busId 10 with refId 10
            // leaves it out, while refId 25 sends "refid": 25.
            if (refId != busId) {
                object.put("refid", refId);
            }
            object.put("content", content);
            object.put("devicemodel", deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(new ApiCallbackAdapter(cb), object.toString(), 72);
    }

    /**
     * Shares third argument 36 with submitPost below; this method sends a rating field and
     * submitPost does not.
     */
    public static void submitRating(final int uid, final String accessKey, final int appId, int rating,
            String content, String deviceModel, final ResultCallback<String> cb) {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", uid);
            object.put("accesskey", accessKey);
            object.put("appid", appId);
            object.put("rating", rating);
            object.put("content", content);
            object.put("devicemodel", deviceModel);
            TextRequest.submit(new ApiCallbackAdapter(cb), object.toString(), 36);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends fid and isdirect in place of a rating, under the same third argument 36 as
     * submitRating.
     */
    public static void submitPost(final int uid, final String accessKey, final int appId, String content,
            int fid, boolean isDirect, String devicemodel, final ResultCallback<String> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", uid);
            object.put("accesskey", accessKey);
            object.put("appid", appId);
            object.put("content", content);
            object.put("devicemodel", devicemodel);
            object.put("fid", fid);
            object.put("isdirect", isDirect);
            TextRequest.submit(new ApiCallbackAdapter(callback), object.toString(), 36);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Sends the current account's uid and accesskey with bustype fixed at 7; requestBus below
     * sends the same busid and bustype without credentials under 129.
     */
    public static void requestUserBus(int busId, final ResultCallback<String> cb) {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", UserAccount.getInstance().uid);
            object.put("accesskey", UserAccount.getInstance().accessKey);
            object.put("busid", busId);
            object.put("bustype", 7);
            TextRequest.submit(new ApiCallbackAdapter(cb), object.toString(), 113);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public static void requestBus(int busId, final ResultCallback<String> cb) {
        JSONObject object = new JSONObject();
        try {
            object.put("busid", busId);
            object.put("bustype", 7);
            TextRequest.submit(new ApiCallbackAdapter(cb), object.toString(), 129);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
