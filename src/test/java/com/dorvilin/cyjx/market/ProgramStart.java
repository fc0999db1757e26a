package com.dorvilin.cyjx.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvilin.cyjx.market.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The program's start on its host here, Robolectric (README: "Start"): the stand-in server on the
 * ports the manifest names (unless -Dstart.server=off), then the launcher intent. It follows the
 * activities the app starts, prints each screen's visible texts and saves it as a PNG under
 * app/target/screens, then runs -Dstart.actions, a comma-separated list of tap:ID_NAME,
 * type:ID_NAME=TEXT, back and wait:MILLIS.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart extends WithStandInServer {
    private static int screens;
    /** The screen that started each screen opened here, and those that wait for a result. */
    private static final Map<Activity, Activity> starters = new HashMap<>();
    private static final List<Activity> forResult = new ArrayList<>();

    public static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The visible TextView showing exactly the given text, or null. */
    public static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static Activity launch() {
        ShadowChoreographer.setPaused(true);
        // The media player here plays any source (the QR scanner's beep).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Runs up to the given time and returns the activity the given one starts, opened, or, when
     * the given one finishes, the one that started it, given its result if it asked for one; or null.
     */
    public static Activity follow(Activity from, long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            run(100);
            Intent next = shadowOf(from).getNextStartedActivity();
            boolean wantsResult = next != null && shadowOf(from).getNextStartedActivityForResult().requestCode >= 0;
            if (next != null && next.getComponent() == null) System.out.println("-> " + next.getAction() + " " + next.getDataString()); // for another app (a browser)
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity opened = Robolectric.buildActivity(type, next).setup().get();
                surfacesCreated(opened.getWindow().getDecorView());
                starters.put(opened, from);
                if (wantsResult) forResult.add(opened);
                return opened;
            }
            Activity starter = starters.get(from);
            if (from.isFinishing() && starter != null) {
                starters.remove(from);
                if (forResult.remove(from)) shadowOf(starter).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
                return starter;
            }
        }
        return null;
    }

    /** On a device the system tells a surface's callbacks that it exists (the QR scanner's preview). */
    private static void surfacesCreated(View v) {
        if (v instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) v).getHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) callback.surfaceCreated(holder);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) surfacesCreated(((ViewGroup) v).getChildAt(i));
    }

    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png.getPath() + ")");
        System.out.println(String.join(" | ", texts(root, new ArrayList<>())));
    }

    /** Shows the screen and every screen it leads to while the app works for the given time. */
    static Activity settle(Activity activity, long millis) throws Exception {
        run(millis);
        show(activity);
        for (Activity next; (next = follow(activity, millis)) != null; activity = next) {
            run(millis);
            show(next);
        }
        return activity;
    }

    static Activity act(Activity activity, String action) throws Exception {
        String[] parts = action.split(":", 2);
        if (parts[0].equals("back")) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (parts[0].equals("wait")) {
            run(Long.parseLong(parts[1]));
        } else {
            String[] idText = parts[1].split("=", 2);
            int id = activity.getResources().getIdentifier(idText[0], "id", activity.getPackageName());
            View view = activity.findViewById(id);
            if (view == null && ShadowDialog.getLatestDialog() != null) view = ShadowDialog.getLatestDialog().findViewById(id); // an open dialog's
            if (parts[0].equals("type")) {
                view.requestFocus(); // a user's tap on the field gives it the focus
                shadowOf(activity).setCurrentFocus(view); // Robolectric's getCurrentFocus answers only this
                ((TextView) view).setText(idText[1]);
            }
            else view.performClick();
        }
        System.out.println(">> " + action);
        return settle(activity, 1000);
    }

    @Test
    public void start() throws Exception {
        Activity activity = settle(launch(), 3000);
        for (String action : System.getProperty("start.actions", "").split(",")) {
            if (!action.trim().isEmpty()) activity = act(activity, action.trim());
        }
    }
}
