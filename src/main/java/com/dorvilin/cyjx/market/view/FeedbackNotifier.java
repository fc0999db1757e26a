/*
 * Implements c_2 from the umeng feedback library. Method a ignores its list, while b posts a
 * system notification that opens FeedBackActivity. A single item shows its field a as the text,
 * and several items show a count; for example, 3 items give "有 3条反馈".
 */
package com.dorvilin.cyjx.market.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.umeng.fb.c_2;
import com.umeng.fb.e.m;

import java.util.List;

/**
 * 反馈通知
 */
final class FeedbackNotifier implements c_2 {
	final HomeActivity activity;

	FeedbackNotifier(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(List<m> replyList) {
	}

	@Override
	public final void b(List<m> replyList) {
		// A null or empty list posts nothing.
		if (replyList == null || replyList.size() <= 0) {
			return;
		}
		String content;
		if (replyList.size() == 1) {
			m conversation = replyList.get(0);
			content = conversation.a;
		} else {
			content = "有 " + replyList.size() + "条反馈";
		}
		try {
			NotificationManager notificationManager =
					(NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(activity, FeedBackActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			long now = SystemClock.uptimeMillis();
			// Casting the uptime in milliseconds to int keeps its low 32 bits, and that value
			// serves as the PendingIntent request code.
			int id = (int) now;
			PendingIntent pendingIntent =
					PendingIntent.getActivity(activity, id, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			// The app's own icon from its package info is used as the small icon.
			int icon =
					activity.getPackageManager()
							.getPackageInfo(activity.getPackageName(), 0).applicationInfo.icon;
			Notification notification =
					new NotificationCompat.Builder(activity)
							.setSmallIcon(icon)
							.setContentTitle("有新的回复").setTicker("有新的回复").setContentText(content)
							.setAutoCancel(true).setContentIntent(pendingIntent).build();
			// The notification id is always 0, so each new post replaces the previous one.
			notificationManager.notify(0, notification);
		} catch (Exception e) {
			// Any failure, such as a missing package info, is printed and the notification is
			// dropped.
			e.printStackTrace();
		}
	}
}
