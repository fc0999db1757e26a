/*
 * Shows a login prompt with a flipping, auto-scrolling pager fed by LoginAlertPagerAdapter, and
 * registers the device through UserApi as soon as it opens, handing the result to
 * LoginAlertDataCallback. A picked image is sent on to CropAvatarActivity, and an accepted crop is
 * written into registerInfo and shown through the NicknameHolder. When the result for request code
 * 103 arrives with the user logged in, a LoginEvent is posted so subscribers such as the subject
 * detail screen reload, and this screen closes.
 */
package com.dorvilin.cyjx.market.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.view.customview.AutoScrollTimer;
import com.dorvilin.cyjx.market.view.event.LoginEvent;
import com.dorvilin.cyjx.market.view.holder.login.LoginOptionsHolder;
import com.dorvilin.cyjx.market.view.holder.login.NicknameHolder;
import com.dorvilin.cyjx.market.view.widget.jazzyviewpager.JazzyViewPager;
import com.dorvilin.cyjx.market.view.widget.jazzyviewpager.TransitionEffect;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class TouristLoginAlertActivity extends Activity {
    public JazzyViewPager viewPager;

    NicknameHolder avatarHolder;
    LoginOptionsHolder loginHolder;
    JSONObject registerInfo;
    public boolean avatarUploaded = false;
    private AutoScrollTimer pageScroller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourist_login_alert_bak);
        new UserApi().registerDevice(new LoginAlertDataCallback(this));
        avatarHolder = new NicknameHolder(this);
        loginHolder = new LoginOptionsHolder(this);
        viewPager = (JazzyViewPager) findViewById(R.id.pager);
        viewPager.setTransitionEffect(TransitionEffect.FlipHorizontal);
        viewPager.setFadeEnabled(true);
        LoginAlertPagerAdapter loginAlertPagerAdapter = new LoginAlertPagerAdapter(this);
        viewPager.setAdapter(loginAlertPagerAdapter);
        viewPager.setCurrentItem(50);
        // The timer is attached after the pager has its adapter and start page, with 800 as its
        // duration.
        pageScroller = new AutoScrollTimer(this);
        pageScroller.setDuration(800);
        pageScroller.attachTo(viewPager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown still runs for every key, but true is always returned, reporting each
        // key as handled.
        super.onKeyDown(keyCode, event);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns a picked image; only a result carrying a data Uri goes on to
        // cropping, started as request 101.
        if (100 == requestCode) {
            // 取出uri-> 裁剪
            Uri uri = null;
            if (data != null && data.getData() != null) {
                uri = data.getData();
            }
            if (uri != null) {
                Intent intent = new Intent(this, CropAvatarActivity.class);
                intent.putExtra("uri", uri.toString());
                intent.putExtra("type", 1);
                startActivityForResult(intent, 101);
            }
        } else if (101 == requestCode && resultCode == 99) {
            String path = AndroidUtil.getAvatarDir() + File.separator + "register.png";
            try {
                registerInfo.put("avatar", path);
                avatarHolder.setData(registerInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            avatarUploaded = true;
        }else
        if (103 == requestCode) {
            if (UserAccount.getInstance().loggedIn) {
                EventBus.getDefault().post(new LoginEvent(true));
                finish();
            }
        }
    }

    /**
     * Every finish, including the one after login, uses the scale-up enter and short exit
     * animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.scale_up_enter, R.anim.translate_alpha_exit_short);
    }
}
