/*
 * Subclass through which the activity runs: after the layout is set, it fills every view field the
 * parent uses, attaches the click handlers and then calls initViews. It uses the
 * androidannotations OnViewChangedNotifier. Each setContentView variant notifies lifecycleHelper,
 * which calls back onViewChanged on this activity.
 */
package com.dorvilin.cyjx.market.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.view.widget.PlayButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackNewVersionActivity_ extends FeedbackNewVersionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener; each setContentView override calls notifyViewChanged on
     * it.
     */
    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle bundle) {
        // Makes lifecycleHelper the current notifier while super.onCreate runs so this activity
        // registers on it, then puts the previous notifier back.
        OnViewChangedNotifier previousTarget = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Must come before setContentView, because Android rejects window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousTarget);
        // Runs after the notifier is restored; the override still notifies lifecycleHelper
        // directly, which calls onViewChanged.
        setContentView(R.layout.feedback_chat);
    }

    // Non-generic override, so that this class implements HasViews.findViewById(int).
    @Override
    public final View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.lifecycleHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.lifecycleHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged((HasViews) this);
    }

    /**
     * Assigns the view fields from the layout and attaches click listeners, skipping any view that
     * is not found. initViews is called last because it uses these fields.
     */
    @Override
    public final void onViewChanged(HasViews finder) {
        modeSwitchButton = ((ImageView) finder.findViewById(R.id.keyboard_input_switch));
        recordIcon = ((ImageView) finder.findViewById(R.id.voice_to_text_icon));
        pickerGrid = ((GridView) finder.findViewById(R.id.picker_view));
        inputPanel = ((RelativeLayout) finder.findViewById(R.id.input_panel));
        hintText = ((TextView) finder.findViewById(R.id.text_input_view));
        rootView = finder.findViewById(R.id.feedback_root_view);
        playButton = ((PlayButton) finder.findViewById(R.id.refresh_bar));
        bottomLayout = ((LinearLayout) finder.findViewById(R.id.refresh_send_cancel_bar));
        messageList = ((ListView) finder.findViewById(R.id.messageList));
        // Its press-and-hold recording is wired separately in initViews through
        // RecordTouchListener.
        pressToTalkButton = ((ImageView) finder.findViewById(R.id.voice_input_button));
        progressBar = ((TextView) finder.findViewById(R.id.progress));
        inputEditText = ((EditText) finder.findViewById(R.id.input_view));
        View view_back_arrow = finder.findViewById(R.id.back_arrow);
        if (view_back_arrow!= null) {
            view_back_arrow.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    FeedbackNewVersionActivity_.this.close();
                }

            }
            );
        }
        // The view is looked up by a numeric id and wired to startVoiceInput.
        View voice_input_button = finder.findViewById(2131493017);
        if (voice_input_button!= null) {
            voice_input_button.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    FeedbackNewVersionActivity_.this.startVoiceInput();
                }

            }
            );
        }
        if (modeSwitchButton!= null) {
            modeSwitchButton.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    FeedbackNewVersionActivity_.this.toggleInputMode();
                }

            }
            );
        }
        View cancelButton = finder.findViewById(R.id.record_cancel_button);
        if (cancelButton!= null) {
            cancelButton.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    FeedbackNewVersionActivity_.this.cancelRecording();
                }

            }
            );
        }
        View sendVoiceMsgButton = finder.findViewById(R.id.record_send_button);
        if (sendVoiceMsgButton!= null) {
            sendVoiceMsgButton.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    FeedbackNewVersionActivity_.this.sendVoiceMessage();
                }

            }
            );
        }
        View showKeyboardButton = finder.findViewById(R.id.show_keyboard_button);
        if (showKeyboardButton!= null) {
            showKeyboardButton.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    FeedbackNewVersionActivity_.this.showKeyboardInput();
                }

            }
            );
        }
        // Must stay after every field assignment above, since initViews dereferences pickerGrid,
        // messageList, rootView and the other fields.
        super.initViews();
    }

}
