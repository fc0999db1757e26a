/*
 * Shows a full-screen message overlay with cancel and confirm buttons, added straight to the
 * WindowManager as a single shared instance. getInstance builds it once, using the first context
 * it is given. show fills in the texts, keeps the callback and adds the view unless the static
 * showing flag is set. Any click removes the overlay and clears the flag, and a confirm click also
 * calls onConfirm.
 */
package com.dorvilin.cyjx.market.view.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.util.AndroidUtil;

public class NetWorkWindow extends RelativeLayout implements View.OnClickListener {

    private static NetWorkWindow instance;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Static, so it tracks the shared instance across every caller.
     */
    private static boolean showing;

    private NetWorkCallback callback;

    private Button cancelButton;
    private TextView messageView;
    private Button confirmButton;

    /**
     * This constructor leaves windowManager and the child views unset, so only instances built
     * through getInstance can be shown.
     */
    public NetWorkWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private NetWorkWindow(Context context) {
        super(context);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(context).inflate(R.layout.popup_network_cosole, this);

        cancelButton = (Button) findViewById(R.id.cancel_button);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        messageView = (TextView) findViewById(R.id.window_message);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        layoutParams = new WindowManager.LayoutParams();
        // TYPE_PHONE puts the view in a window above application windows, which Android allows
        // only with the overlay permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // Top-left gravity with x and y at 0 pins the window's corner to the screen origin, and
        // the width and height span the whole screen.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = AndroidUtil.getScreenDimension(context, true);
        layoutParams.height = AndroidUtil.getScreenDimension(context, false);
        layoutParams.x = 0;
        layoutParams.y = 0;
    }

    public final void show(final NetWorkCallback callback, String message, String cancelText, String confirmText) {

        // While the overlay is showing, repeat calls are ignored, including their callback and
        // texts, so the same view is never added twice.
        if (!showing) {

            this.callback = callback;
            messageView.setText(message);
            cancelButton.setText(cancelText);
            confirmButton.setText(confirmText);

            windowManager.addView(this, layoutParams);
            showing = true;
        }
    }

    public synchronized static NetWorkWindow getInstance(Context context) {
        if (instance == null) {
            // Later calls return this first instance and ignore their context argument.
            instance = new NetWorkWindow(context);
        }
        return instance;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.cancel_button:
                if (callback != null) {
                    NetWorkCallback current = callback;
                }
                break;

            case R.id.confirm_button:
                if (callback != null) {
                    callback.onConfirm();
                }
                break;

            default:
                break;
        }
        // The view is removed whichever button was pressed, and resetting the flag afterwards lets
        // show add it again.
        windowManager.removeView(instance);
        showing = false;
    }
}
