/*
 * Checks two paths to a web view by fetching the URL the WebView last loaded and comparing the
 * page's title with the one in the data file's "pages". opened removes started intents from a
 * screen's queue until it finds one for the wanted class, then builds that screen from it. The
 * banner test turns the home pager until its caption shows the chosen banner. The About test goes
 * from settings through About to the disclaimer screen.
 */
package com.dorvilin.cyjx.market.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.WithStandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 18: web pages open on their address — a home banner's page in WebViewActivity, the user terms from About. */
public class WebPagesTest extends WithStandInServer {

    /** The title of the page the web view loaded. */
    static String loadedPageTitle(WebView webView) throws Exception {
        // The URL is read from the shadow and fetched again here; the first <title> is taken from
        // the UTF-8 text, and a page without one gives "".
        String url = shadowOf(webView).getLastLoadedUrl();
        assertNotNull("the web view loaded nothing", url);
        try (InputStream in = new URL(url).openStream()) {
            Matcher m = Pattern.compile("<title>([^<]*)</title>").matcher(new String(in.readAllBytes(), "UTF-8"));
            return m.find() ? m.group(1) : "";
        }
    }

    /** The given screen, opened from the intent the other one started for it. */
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent next;
        // Intents are removed in start order, and those for other screens are dropped. A null
        // result means none is left, which fails the assertion below.
        do next = shadowOf(from).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(screen.getName()));
        assertNotNull(from.getClass().getSimpleName() + " opens no " + screen.getSimpleName(), next);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void aHomeBannerOpensItsPage() throws Exception {
        JSONObject banner = null;
        JSONArray banners = WithDataUser.data().getJSONArray("banners");
        for (int i = 0; i < banners.length(); i++) {
            JSONObject b = banners.getJSONObject(i);
            // If several banners are home banners of type url, the last one in the list is kept.
            if (b.getString("place").equals("home") && b.getString("type").equals("url")) banner = b;
        }
        ShadowChoreographer.setPaused(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = null;
        // Waits until the pager exists and has page views, for at most 100 rounds.
        for (int i = 0; i < 100 && (pager == null || pager.getChildCount() == 0); i++) {
            run(100);
            pager = (ViewPager) home.findViewById(R.id.btn_viewpager);
        }
        // The caption is looked up in the pager's parent, not in the pager.
        TextView title = (TextView) ((View) pager.getParent()).findViewById(R.id.text);
        // Moves one page at a time without smooth scrolling, with run(100) after each step, for at
        // most banners.length() steps, until the caption shows the chosen banner's title.
        for (int i = 0; i < banners.length() && !title.getText().toString().equals(banner.getString("adtitle")); i++) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            run(100);
        }
        assertEquals(banner.getString("adtitle"), title.getText().toString());
        pager.getChildAt(0).performClick(); // every page's tap opens the banner shown
        Activity web = opened(home, WebViewActivity.class);
        // typedata names the entry in "pages" whose title the loaded page must carry.
        String page = banner.getString("typedata");
        assertEquals(WithDataUser.data().getJSONObject("pages").getJSONObject(page).getString("title"),
                loadedPageTitle((WebView) web.findViewById(R.id.web_view)));
    }

    @Test
    public void aboutOpensTheUserTerms() throws Exception {
        ShadowChoreographer.setPaused(true);
        // The settings screen is built without a signed-in user.
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_about).performClick();
        Activity about = opened(settings, AboutActivity.class);
        about.findViewById(R.id.layout_copyright).performClick();
        Activity terms = opened(about, DisclaimerActivity.class);
        assertEquals(WithDataUser.data().getJSONObject("pages").getJSONObject("useritem").getString("title"),
                loadedPageTitle((WebView) terms.findViewById(R.id.disclaimer_webview)));
    }
}
