/*
 * Places home-screen shortcuts for the splash and light-app screens, and skips any shortcut a
 * launcher already lists. Each create method reads its title from resources and asks hasShortcut
 * whether a launcher favorites row with that title points into this package. Only if none does, it
 * broadcasts an install-shortcut intent through sendInstallShortcut. hasShortcut finds launcher
 * content providers by scanning installed packages for providers guarded by the listed launcher
 * settings permissions, caches their authorities in a static list, and reports each check's
 * outcome through EventSender.
 */
package com.dorvilin.cyjx.market.util;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.report.EventSender;
import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.view.AppLightActivity;
import com.dorvilin.cyjx.market.view.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class ShortCutUtil {

    /**
     * Launcher settings permissions. A provider whose read or write permission equals one of these
     * is treated as a launcher's favorites store.
     */
    private static final String[] launcherReadPermissions = {
            "com.android.launcher.permission.READ_SETTINGS",
            "com.huawei.android.launcher.permission.READ_SETTINGS",
            "com.htc.launcher.permission.READ_SETTINGS",
            "com.qihoo360.launcher.permission.READ_SETTINGS",
            "org.adw.launcher.permission.READ_SETTINGS",
            "org.adwfreak.launcher.permission.READ_SETTINGS",
            "com.fede.launcher.permission.READ_SETTINGS",
            "com.anddoes.launcher.permission.READ_SETTINGS",
            "com.lenovo.launcher.permission.READ_SETTINGS",
            "com.nd.android.launcher.permission.READ_SETTINGS"
    };
    /**
     * Static cache shared by all calls. hasShortcut fills it lazily and rebuilds it whenever it is
     * null or empty, so a device with no matching provider rescans installed packages on every
     * check.
     */
    private static List<String> launcherAuthorities;

    /**
     * Creates the splash shortcut unless hasShortcut finds it or the device model and default
     * channel match the blocked pair. A failure while sending the broadcast is printed and
     * swallowed.
     */
    public static void createSplashShortcut(Context ctx) {

        String title = ctx.getResources().getString(R.string.splash_short_cut_name);

        if (hasShortcut(ctx, title)) return;
        //如果酷派8297-T01版本则屏蔽
        if (TextUtils.equals(Build.MODEL, "Coolpad 8297-T01") &&
                "DorviLin-Android-Release,DorviLin-Android-Alpha".contains(AppConfig.DEFAULT_CHANNEL)) return;
        Intent shortcutIntent = new Intent();
        shortcutIntent.setClass(ctx, SplashActivity.class);
        shortcutIntent.setAction("android.intent.action.MAIN");
        shortcutIntent.addCategory("android.intent.category.LAUNCHER");
        try {
            // The icon is passed as a resource reference resolved against the application context
            // rather than as a bitmap.
            ShortCutUtil.sendInstallShortcut(ctx, title, Intent.ShortcutIconResource.fromContext(ctx.getApplicationContext(), R.drawable.ic_short_cut), SplashActivity.class.getName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as createSplashShortcut but for the light-app screen, and without the device
     * check.
     */
    public static void createAppLightShortcut(Context ctx) {

        String title = ctx.getResources().getString(R.string.applight_short_cut_name);
        if (hasShortcut(ctx, title)) return;

        Intent shortcutIntent = new Intent();
        shortcutIntent.setClass(ctx, AppLightActivity.class);
        shortcutIntent.setAction("android.intent.action.MAIN");
        shortcutIntent.addCategory("android.intent.category.LAUNCHER");
        try {
            ShortCutUtil.sendInstallShortcut(ctx, title,
                    Intent.ShortcutIconResource.fromContext(ctx.getApplicationContext(), R.drawable.ic_applight_short_cut), AppLightActivity.class.getName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Broadcasts the launcher install-shortcut action. The shortcut launches the component named
     * by name inside this package with MAIN/LAUNCHER, so that class must be an activity of this
     * package. The broadcast returns no result.
     */
    private static void sendInstallShortcut(Context ctx, String title, Parcelable icon, String name) {
        Intent installer = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        installer.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        // Asks the launcher not to add a second shortcut with the same name.
        installer.putExtra("duplicate", false);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(ctx.getPackageName(), name));
        installer.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                intent);
        installer.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        ctx.sendBroadcast(installer);
    }

    // Collects the authorities of installed providers guarded by one of the given launcher permissions
    private static List<String> getLauncherAuthorities(String[] permissions, Context context) {
        List<String> authorities = new ArrayList<>();
        // Returns null only for a null array. hasShortcut passes the constant list, so it gets a
        // list back.
        if (permissions == null) {
            return null;
        }
        // GET_PROVIDERS is what fills PackageInfo.providers. Without it the arrays stay null and
        // nothing matches.
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packs != null) {
            for (PackageInfo pack : packs) {
                ProviderInfo[] providers = pack.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        // Each matching permission adds the authority, so the same authority can
                        // appear in the list more than once.
                        for (String permission : permissions) {
                            if (permission.equals(provider.readPermission)) {
                                authorities.add(provider.authority);
                            }
                            if (permission.equals(provider.writePermission)) {
                                authorities.add(provider.authority);
                            }
                        }
                    }
                }
            }
        }
        return authorities;
    }

    /**
     * Returns true when a launcher favorites table has a row with exactly this title whose intent
     * or iconResource text contains this package name. A row with the same title that points at
     * another app does not count. Every call reports its outcome to EventSender, whether true or
     * false.
     */
    private static boolean hasShortcut(Context context, String title) {
        if (launcherAuthorities == null || launcherAuthorities.isEmpty()) {
            launcherAuthorities = getLauncherAuthorities(launcherReadPermissions, context);
        }
        Cursor c = null;
        ContentResolver cr = context.getContentResolver();
        for (String authority : launcherAuthorities) {
            // Providers without an authority are skipped.
            if (TextUtils.isEmpty(authority)) continue;
            String uri = "content://" + authority + "/favorites?notify=true";
            try {
                // Closes the cursor left over from the previous authority before the variable is
                // reused.
                if (c != null) {
                    c.close();
                    c = null;
                }
                // Errors such as a missing permission or an absent table are caught per authority,
                // so the loop moves on to the next launcher.
                c = cr.query(
                        Uri.parse(uri), new String[]{
                                "title", "intent", "iconResource"
                        },
                        "title=?",
                        new String[]{title}, null);
                if (c != null && c.getCount() > 0) {
                    c.moveToFirst();
                    // Columns follow the projection order: index 1 is intent and index 2 is
                    // iconResource.
                    for (int i = 0; i < c.getCount(); i++) {
                        c.moveToPosition(i);
                        // A null intent or iconResource column is treated as not matching.
                        if ((c.getString(1) != null && c.getString(1).contains(context.getPackageName())) || (c.getString(2) != null && c.getString(2).contains(context.getPackageName()))) {
                            // The cursor is closed here because returning skips the close after
                            // the loop.
                            c.close();
                            EventSender.getInstance().reportCreated(true);
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (c != null) {
            c.close();
        }
        EventSender.getInstance().reportCreated(false);
        return false;
    }
}
