/*
 * Drives the detail screen's share sheet with the ShareSDK Platform class shadowed by SharedTo,
 * which records what each share call is given and then runs the real share method. One test clicks
 * the 微信 cell and expects one recorded share: the app's title, a detail-page link built from
 * AppConfig.httpBase and an icon file that exists. It then expects a toast with the share_f text.
 * The other test checks that each of three cells shows its channel's drawable.
 */
package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.dorvilin.cyjx.market.ProgramStart;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.service.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 12: a cell of the detail screen's share sheet hands the app's title, link and icon to the platform it shows, and the failure the share service answers is shown. */
@Config(shadows = AppShareTest.SharedTo.class, instrumentedPackages = "cn.sharesdk.framework")
public class AppShareTest extends WithStandInServer {

    /** Notes what the app hands to a platform; the platform then answers as it does. */
    @Implements(Platform.class)
    public static class SharedTo {
        /**
         * Static, so a single list gathers the shares of every Platform instance.
         */
        static final List<String> shares = new CopyOnWriteArrayList<>();
        /**
         * The Platform object this shadow stands in for, used for its name and for the real call.
         */
        @RealObject Platform platform;

        @Implementation
        protected void share(Platform.ShareParams params) {
            // Records "name title url exists", where the last word tells whether imagePath names
            // an existing file; the fields are read by reflection, and a null imagePath would make
            // new File throw.
            shares.add(platform.getName() + " " + ReflectionHelpers.getField(params, "title") + " " + ReflectionHelpers.getField(params, "url")
                    + " " + new File((String) ReflectionHelpers.getField(params, "imagePath")).isFile());
            // Runs the real Platform.share, so the platform's own answer, here a failure, still
            // reaches the app.
            Shadow.directlyOn(platform, Platform.class, "share", ClassParameter.from(Platform.ShareParams.class, params));
        }
    }

    private static View openShareSheet(AppDetailActivity detail) throws Exception {
        detail.findViewById(R.id.download_share).performClick();
        run(300);
        // The share sheet is the newest dialog, after run(300) has let the click open it.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Lays the sheet out so the grid creates its cells before texts are searched.
        AppDetailActivityTest.shown(sheet);
        return sheet;
    }

    @Test
    public void theWechatCellSharesTheAppToWechatAndShowsTheFailure() throws Exception {
        JSONObject app = AppDetailActivityTest.data().getJSONArray("apps").getJSONObject(0);
        AppDetailActivity detail = AppDetailActivityTest.open(app.getInt("appid"));
        View sheet = openShareSheet(detail);
        // The label's parent is the cell, and the cell's parent is the GridView.
        View cell = (View) ProgramStart.withText(sheet, "微信").getParent();
        GridView grid = (GridView) cell.getParent();
        // Goes through the grid's item-click listener, with the cell's own position.
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        // Waits for up to 100 rounds of 100 ms for the failure toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) run(100);

        // One share only: "Wechat", the title, the /detail/<appid>.html link and true for the icon
        // file.
        assertEquals(Arrays.asList("Wechat " + app.getString("title") + " " + AppConfig.httpBase + "/detail/" + app.getInt("appid") + ".html true"),
                SharedTo.shares);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Arrays.asList(detail.getString(R.string.share_f)), ProgramStart.texts(toast.getView(), new ArrayList<>()));
    }

    @Test
    public void eachCellOfTheShareSheetShowsTheIconOfItsChannel() throws Exception {
        JSONObject app = AppDetailActivityTest.data().getJSONArray("apps").getJSONObject(0);
        AppDetailActivity detail = AppDetailActivityTest.open(app.getInt("appid"));
        View sheet = openShareSheet(detail);
        String[] labels = {"QQ", "微信", "微博"};
        int[] icons = {R.drawable.share_option_qq, R.drawable.share_option_weixin, R.drawable.share_option_weibo};
        for (int i = 0; i < labels.length; i++) {
            View cell = (View) ProgramStart.withText(sheet, labels[i]).getParent();
            ImageView icon = cell.findViewById(R.id.ivShareIcon);
            // The shadow remembers which resource id each drawable was created from, so the icon
            // is checked by resource, not by pixels.
            assertEquals(labels[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
