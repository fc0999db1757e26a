/*
 * Static wrappers for account calls. Each builds a JSON body from its arguments and, for logged-in
 * calls, from the uid and accessKey of the UserAccount singleton. It then submits the body through
 * TextRequest or StringRequest under a fixed command id. Passwords go through
 * AndroidUtil.md5WithSalt, except the old password in changePasswordPlain. All calls but
 * fetchSettings deliver the raw reply through ApiCallbackAdapter. A JSON failure is only printed,
 * and the request is still sent with the keys added so far.
 */
package com.dorvilin.cyjx.market.service.api;

import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.device.DeviceId;
import com.dorvilin.cyjx.market.service.device.StringRequest;
import com.dorvilin.cyjx.market.service.device.TextRequest;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ContextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关的API
 */
public final class UserApi {

    /**
     * Both the old and the new password are hashed here, so callers pass them as typed.
     */
    public static void changePassword(int userId, String accessKey, String oldPassword, String newPassword,
            ResultCallback<String> cb) {
        JSONObject jo = new JSONObject();

        try {
            jo.put("uid", userId);
            jo.put("accesskey", accessKey);
            jo.put("loginpwd", AndroidUtil.md5WithSalt(oldPassword));
            jo.put("newpwd", AndroidUtil.md5WithSalt(newPassword));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(new ApiCallbackAdapter(cb), jo.toString(), 60);
    }

    /**
     * Uses the same command 60 as changePassword, but the old password is sent exactly as passed;
     * only the new one is hashed.
     */
    public static void changePasswordPlain(int userId, String accessKey, String oldPassword, String newPassword,
                                           ResultCallback<String> cb) {

        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", userId);
            jo.put("accesskey", accessKey);
            jo.put("loginpwd", oldPassword);
            jo.put("newpwd", AndroidUtil.md5WithSalt(newPassword));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(new ApiCallbackAdapter(cb), jo.toString(), 60);
    }

    /**
     * ping 服务器，检查accesskey是否仍然 valid
     */
    public static void login(int userId, String accessKey, ResultCallback<String> callback) {
        JSONObject jo = new JSONObject();
        // With userId 0 no request is sent and the callback is never called, so callers must not
        // wait on it for that case.
        if (userId != 0) {
            try {
                jo.put("uid", userId);
                jo.put("accesskey", accessKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (userId != 0) {
            TextRequest.submit(new ApiCallbackAdapter(callback), jo.toString(), 43);
        }
    }

    /**
     * Same command 43 as login(int, String, ...) with an extra "vers" field; the same userId 0
     * rule applies.
     */
    public static void pingWithVersion(int userId, String accessKey, int ver, ResultCallback<String> callback) {
        JSONObject jo = new JSONObject();
        if(userId != 0) {
            try {
                jo.put("uid", userId);
                jo.put("accesskey", accessKey);
                jo.put("vers", ver);  // client version
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(userId != 0) {
            TextRequest.submit(new ApiCallbackAdapter(callback), jo.toString(), 43);
        }
    }

    /**
     * Reads uid and accessKey from the UserAccount singleton at call time, so they must be set
     * beforehand. There is no caller callback; SettingsCallback writes the result into
     * SettingInfo.
     */
    public static void fetchSettings() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", UserAccount.getInstance().uid);
            jo.put("accesskey", UserAccount.getInstance().accessKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(new SettingsCallback(), jo.toString(), 58);
    }


    /**
     * Command 42 with the hashed password; unlike the uid-based login there is no guard, so a
     * request is always submitted.
     */
    public static void login(String name, String password, ResultCallback<String> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("username", name);
            jo.put("loginpwd", AndroidUtil.md5WithSalt(password));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(new ApiCallbackAdapter(callback), jo.toString(), 42);
    }

    public static void updateProfile(String openid, String username, int provider, String avatarBase64,
            String userColor, String userPicBase64, int step, ResultCallback<String> callback) {
        JSONObject jo = new JSONObject();
        try {
            // The avatar is sent only at step 1. The other fields go every time, and org.json
            // drops any whose value is null.
            if(step == 1) {
                jo.put("avatarbase64", avatarBase64);
            }
            jo.put("openid", openid);
            jo.put("nickname", username);
            jo.put("provider", provider);
            jo.put("color", userColor);
            jo.put("sign", userPicBase64);
            jo.put("step", step);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest.submit(new ApiCallbackAdapter(callback), jo.toString(), 75);
    }

    public static void editProfile(String avatarBase64, String userColor, String username,
            String userPicBase64, String sign, String userPicUrl, int styleId, ResultCallback<String> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("uid", UserAccount.getInstance().uid);
            jo.put("accesskey", UserAccount.getInstance().accessKey);
            // A styleId of 0 is left out of the body.
            if(styleId != 0) {
                jo.put("styleid", styleId);
            }
            // userColor is sent only when supplied
            if(!TextUtils.isEmpty(userColor)) {
                jo.put("color", userColor);
            }
            // Every optional field is included only when non-empty, so both null and "" leave it
            // out.
            if(!TextUtils.isEmpty(avatarBase64)) {
                jo.put("avatarbase64", avatarBase64);
            }
            if(!TextUtils.isEmpty(username)) {
                jo.put("nickname", username);
            }
            if(!TextUtils.isEmpty(userPicBase64)) {
                jo.put("userpicbase64", userPicBase64);
            }
            if(!TextUtils.isEmpty(sign)) {
                jo.put("signature", sign);
            }
            if(!TextUtils.isEmpty(userPicUrl)) {
                jo.put("userpicurl", userPicUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest.submit(new ApiCallbackAdapter(callback), jo.toString(), 44);
    }

    public static void updatePicture(String userPicUrl, int styleId, ResultCallback<String> callback) {
        // Passing null everywhere else makes the body hold only uid, accesskey, userpicurl if
        // non-empty and styleid if non-zero.
        editProfile(null, null, null, null, null,userPicUrl, styleId, callback);
    }

    /**
     * Command 41 through StringRequest, with the password hashed before sending.
     */
    public static void register(String userName, String password, String userColor, String avatarBase64, ResultCallback<String> callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("username", userName);
            jo.put("loginpwd", AndroidUtil.md5WithSalt(password));
            jo.put("color", userColor);
            jo.put("avatarbase64", avatarBase64);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringRequest.submit(new ApiCallbackAdapter(callback), jo.toString(), 41);
    }

    /**
     * Sends five SettingInfo flags with the account credentials under command 57; fetchSettings
     * reads four of them back.
     */
    public static void pushSettings(ResultCallback<String> callback) {
        JSONObject jo = new JSONObject();

        try {
            UserAccount ua = UserAccount.getInstance();
            SettingInfo settings = SettingInfo.getInstance();

            jo.put("uid", ua.uid);
            jo.put("accesskey", ua.accessKey);

            jo.put("remindappcompatible", settings.compatibleTips);
            jo.put("remindremaindiskspace", settings.reaninTips);
            jo.put("downloadunderwifi", settings.onlyWifi);
            jo.put("delafterinstalled", settings.autoDelete);
            jo.put("visibleonlyfans", settings.fansPermissions);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextRequest.submit(new ApiCallbackAdapter(callback), jo.toString(), 57);
    }

    /**
     * Registers this device under command 134 with action "regist"; the sign is md5WithSalt of the
     * device id itself.
     */
    public static void registerDevice(ResultCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            String deviceUniqueId = DeviceId.getDeviceId(ContextUtil.getContext());
            jo.put("action", "regist");
            jo.put("userkey", deviceUniqueId);
            jo.put("sign", AndroidUtil.md5WithSalt(deviceUniqueId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(new ApiCallbackAdapter(callback), jo.toString(), 134);
    }

    /**
     * Also uses command 134, told apart from registerDevice by the action "update".
     */
    public static void updateAccount(String userName, String password, ResultCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            String deviceUniqueId = DeviceId.getDeviceId(ContextUtil.getContext());
            String str = UserAccount.getInstance().accessKey;
            // hashedPassword is computed here for the signature; newpwd below hashes the password
            // again.
            String hashedPassword = AndroidUtil.md5WithSalt(password);
            int uid = UserAccount.getInstance().uid;

            jo.put("action", "update");
            jo.put("userkey", deviceUniqueId);
            jo.put("uid", UserAccount.getInstance().uid);
            jo.put("accesskey", UserAccount.getInstance().accessKey);

            jo.put("newname", userName);
            jo.put("newpwd", AndroidUtil.md5WithSalt(password));

            // The sign input is the plain concatenation of accessKey, userName, hashed password,
            // uid in decimal and device id. For uid 7, a "7" sits between the hash and the device
            // id. Changing the order or any of these values changes the signature.
            jo.put("sign", AndroidUtil.md5WithSalt(
                    str + userName + hashedPassword + uid + deviceUniqueId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextRequest.submit(new ApiCallbackAdapter(callback), jo.toString(), 134);
    }

}
