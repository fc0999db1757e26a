/*
 * Presents a login dialog that signs in through QQ, Sina Weibo or WeChat via ShareSDK, then stores
 * the account and uploads local data. Each platform button calls a loginWith method, which uses
 * loginInProgress to ignore repeat taps and then calls authorizePlatform. A platform that is
 * already authorized and has a stored user name goes straight to handleLoginInfo; otherwise
 * authorization starts with platformListener. handleLoginInfo picks a login type and either sends
 * a profile with a default icon or first loads the avatar. onLoginSuccess saves the user to
 * UserAccount, forwards a sync JSON of settings, ignored apps, praises, searches and favourites,
 * then finishes.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.ForwardCallback;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.SearchKeyword;
import com.dorvilin.cyjx.market.service.model.SettingInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.share.ShareHelper;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialogActivity extends Activity{

    /**
     * Static, so it outlives this activity instance. When it is non-null at onCreate, its label
     * becomes the tip text and the dialog is resized and animated. cancelLogin, closeDialog,
     * dismissDialog and onLoginSuccess clear it, so a later dialog does not reuse an old prompt.
     */
    static Labeled pendingLoginInfo = null;

    TextView tipText;
    RelativeLayout dialogLayout;
    CircleImageView avatarView;
    LinearLayout leftPanel;
    LinearLayout rightPanel;
    List<EditText> inputFields;
    Button submitButton;
    /**
     * handleLoginInfo replaces this with the platform name, and onLoginSuccess writes it into the
     * user info as login_platform.
     */
    String loginPlatform = "OWEN";

    private final int loginRequestCode = 111;
    /**
     * Set by the loginWith methods before authorizePlatform, so a second tap while one platform is
     * authorizing does nothing.
     */
    boolean loginInProgress = false;
    /**
     * Message handling is delegated to LoginResultHandler, which acts as the Handler's callback.
     */
    Handler handler = new Handler(new LoginResultHandler(this));
    private PlatformActionListener platformListener = new PlatformLoginListener(this);
    ResultCallback<String> authCallback = new LoginCallback(this);
    ResultCallback<String> syncCallback = new LoginSuccessCallback(this);

    /**
     * 登录成功后保存用户信息并同步本地数据
     */
    final void onLoginSuccess(JSONObject response) {
        UserAccount account = UserAccount.getInstance();
        Context appContext = this.getApplicationContext();
        JSONObject userInfo;
        // The userinfo field holds a JSON string that is parsed and tagged with the platform. If
        // it does not parse, the whole response is used as the user info, without the tag.
        try {
            userInfo = new JSONObject(response.optString("userinfo"));
            try {
                userInfo.put("login_platform", this.loginPlatform);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            userInfo = response;
            e.printStackTrace();
        }
        account.loginFromUserInfo(userInfo.toString());

        JSONObject syncData = new JSONObject();
        try {
            // Locally changed settings are uploaded as behaviordata. If nothing changed, the
            // server's settings are fetched instead and no behaviordata key is sent.
            if (SettingInfo.getInstance().isModify) {
                syncData.put("behaviordata", buildBehaviorData());
            } else {
                UserApi.fetchSettings();
            }
            // The ignored ids are copied into a new set before they are turned into JSON.
            HashSet ignoredApps = new HashSet(UserAccount.ignoredUpdateIds);
            UserAccount.getInstance();
            UserAccount.idSetToJson(ignoredApps);
            UserAccount.getInstance();
            syncData.put("appignoredata", UserAccount.idSetToJson(ignoredApps));
            syncData.put("praisedata", buildPraiseData(appContext));
            syncData.put("searchdata", buildSearchData());
            syncData.put("topicfavdata", UserAccount.idSetToJson(account.collectSubjectIds));
            syncData.put("favoritedata", UserAccount.idSetToJson(account.collectAppIds));
            syncData.put("topicpraisedata", UserAccount.idSetToJson(account.favourSubjectIds));
            syncData.put("dynamicpraisedata", UserAccount.idSetToJson(account.favourDynamicIds));
            syncData.put("topicreviewpraisedata", UserAccount.idSetToJson(account.favourCommentIds));
            // These are read after loginFromUserInfo, so they carry the credentials of the account
            // that just signed in.
            syncData.put("uid", UserAccount.getInstance().uid);
            syncData.put("accesskey", UserAccount.getInstance().accessKey);
            // A JSONException from any put above skips this forward, but the toast and finish
            // below still run.
            new ForwardCallback().forward(syncData, this.syncCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The application context is used because the activity finishes on the next line.
        ToastUtils.show(appContext, "登录成功", true, AndroidUtil.dpToPx(appContext, 60.0f));
        this.finish();
        pendingLoginInfo = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout._activity_login_dialog);

        this.inputFields = new ArrayList<>();
        this.inputFields.clear();
        this.submitButton = (Button)this.findViewById(R.id.button_submit);
        this.avatarView = (CircleImageView)this.findViewById(R.id.img_avatar);
        this.rightPanel = (LinearLayout)this.findViewById(R.id.comment_right_panel);
        this.dialogLayout = (RelativeLayout)this.findViewById(R.id.comment_dialog_layout);
        this.tipText = (TextView)this.findViewById(R.id.tip_text);
        this.leftPanel = (LinearLayout)this.findViewById(R.id.left_panel);

        // Each view is checked for null because this layout may not contain every control; only
        // the inputs that are present go into inputFields.
        EditText inputInstance = (EditText) this.findViewById(R.id.input_username);
        if (inputInstance != null) {
            this.inputFields.add(inputInstance);
        }
        inputInstance = (EditText)this.findViewById(R.id.input_password);
        if (inputInstance != null) {
            this.inputFields.add(inputInstance);
        }

        View loginButton = this.findViewById(R.id.login_button);
        if (loginButton != null) {
            loginButton.setOnClickListener(new LoginSubmitListener(this));
        }

        View cancelButton = this.findViewById(R.id.login_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new LoginCancelListener(this));
        }

        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new LoginSubmitListener2(this));
        }

        View forgetButton = this.findViewById(R.id.button_forget_password);
        if (forgetButton != null) {
            forgetButton.setOnClickListener(new ForgotPasswordListener(this));
        }

        View registerButton = this.findViewById(R.id.button_register);
        if (registerButton != null) {
            registerButton.setOnClickListener(new RegisterListener(this));
        }

        View buttonOauth = this.findViewById(R.id.button_oauth_login);
        if (buttonOauth != null) {
            buttonOauth.setOnClickListener(new ThirdPartyLoginListener(this));
        }

        View buttonClose = this.findViewById(R.id.button_close_login);
        if (buttonClose != null) {
            buttonClose.setOnClickListener(new CloseLoginListener(this));
        }

        if (pendingLoginInfo != null) {
            this.tipText.setText(pendingLoginInfo.getLabel());

            // The width is three quarters of the screen dimension from AndroidUtil, with 10 dp
            // side margins; for a value of 1080 px the dialog gets 810 px.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    AndroidUtil.getScreenDimension(this, true) * 3 / 4,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AndroidUtil.dpToPx(this, 10.0f), 0,
                    AndroidUtil.dpToPx(this, 10.0f), 0);
            this.dialogLayout.setLayoutParams(layoutParams);

            MyDialogActivity.playAnimations(0, this.avatarView, this.leftPanel, this.rightPanel);
        }
    }

    final void cancelLogin() {
        pendingLoginInfo = null;
        this.finish();
    }

    final void closeDialog() {
        pendingLoginInfo = null;
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 关闭登录对话框
     */
    final void dismissDialog() {
        this.finish();
        pendingLoginInfo = null;
    }

    final void loginWithQQ() {
        // The flag is checked and set before authorizing, so overlapping taps on different
        // platforms start only one authorization.
        if (!this.loginInProgress) {
            this.loginInProgress = true;
            this.authorizePlatform(QQ.NAME);
        }
    }

    final void loginWithWeibo() {
        if (!this.loginInProgress) {
            this.loginInProgress = true;
            this.authorizePlatform(SinaWeibo.NAME);
        }
    }

    final void loginWithWechat() {
        if (!this.loginInProgress) {
            this.loginInProgress = true;
            this.authorizePlatform(Wechat.NAME);
        }
    }

    private void authorizePlatform(String name) {
        Platform userInfo = ShareHelper.getInstance(this).getPlatform(name);
        // A valid session with a stored user name is reused without opening the platform's
        // authorization screen.
        if (userInfo.isValid()) {
            if (!TextUtils.isEmpty(userInfo.getDb().getUserName())) {
                OAuthUserInfo loginInfo = this.buildLoginInfo(userInfo);
                this.handleLoginInfo(loginInfo);
                return;
            }
        }
        // The listener is attached before authorize so that the platform's result reaches this
        // activity.
        userInfo.setPlatformActionListener(this.platformListener);
        userInfo.authorize();
    }

    /**
     * Copies the platform's stored user name, user id and icon plus the platform name into extra;
     * handleLoginInfo later maps extra to a login type.
     */
    final OAuthUserInfo buildLoginInfo(Platform userInfo) {
        OAuthUserInfo loginInfo = new OAuthUserInfo(this);
        loginInfo.name = userInfo.getDb().getUserName();
        loginInfo.nickname = userInfo.getDb().getUserId();
        loginInfo.avatar = userInfo.getDb().getUserIcon();
        loginInfo.extra = userInfo.getName();
        return loginInfo;
    }

    /**
     * Maps four SettingInfo flags to the keys the sync request expects. A JSONException is only
     * printed, so keys after the failing one may be missing.
     */
    static JSONObject buildBehaviorData() {
        JSONObject jsonObject = new JSONObject();
        SettingInfo settingInfo = SettingInfo.getInstance();

        boolean remindappcompatible = settingInfo.compatibleTips;
        boolean remindremaindiskspace = settingInfo.reaninTips;
        boolean downloadunderwifi = settingInfo.onlyWifi;
        boolean delafterinstalled = settingInfo.autoDelete;
        try {
            jsonObject.put("remindappcompatible", remindappcompatible);
            jsonObject.put("remindremaindiskspace", remindremaindiskspace);
            jsonObject.put("downloadunderwifi", downloadunderwifi);
            jsonObject.put("delafterinstalled", delafterinstalled);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Each stored praised key is parsed as an int. A non-numeric key throws NumberFormatException,
     * which neither this method nor onLoginSuccess's JSONException handler catches.
     */
    private static JSONArray buildPraiseData(Context context) {
        List<String> paiseList = SetPreferences.getPraisedKeys(context);
        JSONArray jsonArray = new JSONArray();
        for (String id : paiseList) {
            jsonArray.put(Integer.parseInt(id));
        }

        return jsonArray;
    }

    /**
     * Builds keyword to result-count pairs from the search history; a repeated keyword string
     * keeps the count of the last entry iterated.
     */
    static JSONObject buildSearchData() {
        List<SearchKeyword> keywordList = new ArrayList<>(UserAccount.getInstance().searchHistory.values());
        JSONObject jsonObject = new JSONObject();
        for (SearchKeyword keywordObj : keywordList) {
            try {
                jsonObject.put(keywordObj.getKeyword(), keywordObj.getNumFound());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    public final void handleLoginInfo(OAuthUserInfo loginInfo) {
        // QQ maps to 7 and Wechat to 4; SinaWeibo and any other value of extra end up as 1.
        int loginType = 1;

        if ("QQ".equals(loginInfo.extra)) {
            loginType = 7;
        } else if ("Wechat".equals(loginInfo.extra)) {
            loginType = 4;
        } else if ("SinaWeibo".equals(loginInfo.extra)) {
            loginType = 1;
        }
        loginInfo.loginType = loginType;
        // The index is the current time in milliseconds mod 7, which is always in the range 0 to
        // 6. For example, a time ending in 1003 gives 1003 % 7 = 2, so TAG_COLORS needs at least
        // seven entries.
        loginInfo.uid = AppConfig.TAG_COLORS[(int) (System.currentTimeMillis() % 7)];
        this.loginPlatform = loginInfo.extra;

        // With no avatar URL, a random bundled icon is used: Math.random() * 6 truncates to an
        // index from 0 to 5. The icon is Base64-encoded at quality 100 and the profile is sent at
        // once. With an avatar URL, the image is loaded first and AvatarUploadListener continues
        // the login.
        if (loginInfo.avatar == null || loginInfo.avatar.equals("")) {
            loginInfo.token = AndroidUtil.bitmapToBase64(BitmapFactory.
                    decodeResource(this.getResources(), AppConfig.ICON_RES_IDS[(int) (Math.random() * 6)]), 100);
            UserApi.updateProfile(loginInfo.nickname, loginInfo.name, loginInfo.loginType,
                    loginInfo.token, loginInfo.uid, AndroidUtil.md5WithSalt("SIGN_SALT" + loginInfo.nickname + loginInfo.loginType + "*"), 2, new OAuthLoginCallback(this, loginInfo));
        } else {
            UMImageLoader.getInstance().loadImage(loginInfo.avatar, new AvatarUploadListener(this, loginInfo));
        }
    }

}
