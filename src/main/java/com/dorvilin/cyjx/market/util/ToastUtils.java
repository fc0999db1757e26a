/*
 * Shows short messages through one app-wide custom Toast kept in AppConfig.toast. The first call
 * inflates the toast layout, sizes its text view to the screen dimension minus 30 dp and stores
 * the toast. Later calls reuse that toast and change only its gravity, offset and text.
 */
package com.dorvilin.cyjx.market.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.AppConfig;

public class ToastUtils {

    public static void show(Context context, String text,Boolean isBelow, int offeset) {
        // A null context shows nothing. The application context is used so the stored toast does
        // not hold an activity.
        if (context == null) return ;

        Context ctx = context.getApplicationContext();
        if (AppConfig.toast == null) {
            AppConfig.toast = new Toast(ctx);

            View view = LayoutInflater.from(ctx).inflate(R.layout.view_toast, null);
            TextView tempView = (TextView) view.findViewById(R.id.text_view);
            tempView.setText(text);
            if(isBelow) {
                AppConfig.toast.setGravity(Gravity.BOTTOM, 0, offeset);
            }else{
                AppConfig.toast.setGravity(Gravity.TOP,0,offeset);
            }
            AppConfig.toast.setDuration(Toast.LENGTH_SHORT);
            AppConfig.toast.setView(view);
            tempView.setLayoutParams(new LinearLayout.LayoutParams(AndroidUtil.getScreenDimension(ctx, true) - AndroidUtil.dpToPx(ctx, 30.0F),
                    ViewGroup.LayoutParams.WRAP_CONTENT));

        } else {
            if(isBelow) {
                AppConfig.toast.setGravity(Gravity.BOTTOM, 0, offeset);
            }else{
                AppConfig.toast.setGravity(Gravity.TOP, 0, offeset);
            }
            // Relies on the view set up by the first call still containing R.id.text_view.
            TextView tempView = (TextView) AppConfig.toast.getView().findViewById(R.id.text_view);
            tempView.setText(text);
        }
        AppConfig.toast.show();

    }

}
