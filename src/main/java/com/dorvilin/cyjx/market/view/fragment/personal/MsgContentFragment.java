/*
 * Shows one message chosen on the activity and marks it read on the server. The subclass fills
 * titleView and infoViews in a fixed order, type, title, date and content, before showMessage
 * runs. Content may embed course links written as {{text:digits:title}}. Each link is replaced by
 * its title with a blue CourseLinkSpan, the surrounding text is kept in order, and
 * LinkMovementMethod makes the spans clickable.
 */
package com.dorvilin.cyjx.market.view.fragment.personal;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.MessageApi;
import com.dorvilin.cyjx.market.service.model.MessageItem;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.util.PageStatistics;
import com.dorvilin.cyjx.market.view.PersonalActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgContentFragment extends Fragment {
	TextView titleView;
	List<TextView> infoViews;

	private PersonalActivity activity;
	private MessageItem message;

	@Override
	public void onAttach(Activity a) {
		activity = (PersonalActivity) a;
		super.onAttach(activity);
	}

	final void showMessage() {
		titleView.setText("我的消息");
		// The activity must have a current message set before this view appears. markAsRead is
		// sent every time showMessage runs.
		message = activity.getCurrentMessage();
		MessageApi.markAsRead(UserSession.getInstance().userId,
				UserSession.getInstance().token, message.getId());
		infoViews.get(0).setText(
				1 == message.getType() ? "系统通知" : "反馈消息");
		infoViews.get(1).setText(message.getTitle());
		infoViews.get(2).setText(message.getDate());
		// Group 2 holds the course id digits and group 3 the link text. For example, "see
		// {{a:12:Intro}} now" appends "see ", then a clickable "Intro" for course 12, then " now".
		Pattern p = Pattern.compile("\\{\\{(.+):(\\d+):(.+)\\}\\}");
		Matcher m = p.matcher(message.getContent());

		ForegroundColorSpan gfcs = new ForegroundColorSpan(getResources()
				.getColor(R.color.library_blue));
		Boolean found = false;
		// last is the end of the previous match, so the plain text between links is appended
		// exactly once.
		int last = 0;
		while (m.find()) {
			found = true;
			final String courseId = m.group(2);
			String title = m.group(3);
			SpannableString ss = new SpannableString(title);
			ss.setSpan(new CourseLinkSpan(this, courseId), 0, title.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(gfcs, 0, title.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			infoViews.get(3).append(
					message.getContent().substring(last, m.start()));
			infoViews.get(3).append(ss);
			last = m.end();
		}

		// With no link the whole content is set as plain text. Otherwise only the tail after the
		// last link remains to append.
		if (!found) {
			infoViews.get(3).setText(message.getContent());
		} else {
			infoViews.get(3).append(message.getContent().substring(last));
		}

		infoViews.get(3).setMovementMethod(
				LinkMovementMethod.getInstance());
	}

	final void goBack() {
		// Routes the back button through the activity's back-key handling.
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		PageStatistics.onPageEnd("个人中心-消息详情");
	}

	@Override
	public void onResume() {
		super.onResume();
		PageStatistics.onPageStart("个人中心-消息详情");		
	}
}
