/*
 * Installs and uninstalls packages either through the system installer and uninstaller screens or,
 * once isRooted has reported root, through pm shell commands run by runCommand. The rooted flag is
 * static and set only by isRooted, so until that has run every call takes the intent path. On the
 * root path results reach a CommandListenter, and installs first record the package in
 * UserAccount.pendingPackages.
 */
package com.dorvilin.cyjx.market.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorvilin.cyjx.market.service.download.DownloadTask;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;
import com.stericson.RootTools.a_2;

public class AppInstallUtil {

	static final String TAG = AppInstallUtil.class.getSimpleName();
	
	/**
	 * Set only after a check that did not throw, so a failed check is retried on the next isRooted
	 * call.
	 */
	static boolean rootChecked = false;
	public static boolean rooted = false;
	
	public static void startInstall(DownloadTask task, Context context) {
		startInstall(task, context, null);
	}
	
	public static void startInstall(DownloadTask task, Context context, CommandListenter l) {
		if(!rooted) {
			Intent installIntent = new Intent();
			installIntent.setAction(Intent.ACTION_VIEW);
			installIntent.setDataAndType(Uri.parse("file://" + task.savePath),"application/vnd.android.package-archive");
			// NEW_TASK is needed when the context is not an Activity.
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (context == null) {
				UIUtils.getContext().startActivity(installIntent);
			}
			else {
				context.startActivity(installIntent);
			}
		}
		else {
			// Marking the package pending first is what lets checkDownloadState report state 6
			// rather than 5.
			UserAccount.pendingPackages.add(task.packageName);
			runCommand("pm install -r " + shellQuote(task.savePath), l);
		}
	}

	public static void uninstallApp(String pkg, Context context, CommandListenter l, LoadingDialog mDlgProgress) {
		if(!rooted) {
			Uri appUri = Uri.parse("package:" + pkg);
			Intent uIntent = new Intent();
			uIntent.setAction(Intent.ACTION_DELETE);
			uIntent.setData(appUri);
			// There is no fallback context here, so context must be non-null.
			context.startActivity(uIntent);
		}
		else {
			if(mDlgProgress != null) mDlgProgress.show();
			runCommand("pm uninstall " + shellQuote(pkg), l);
		}
	}

	public static boolean isRooted() {
		try {
			if(!rootChecked) {
				rooted = a_2.e() && a_2.d();
				rootChecked = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			rooted = false;
		}
		return rooted;
	}
	
	/**
	 * Wraps the argument in single quotes and turns each embedded quote into '\'' so the shell
	 * sees one literal word; for example it's becomes 'it'\''s'. A null argument becomes the text
	 * 'null'.
	 */
	private static String shellQuote(String arg) {
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}

	private static void runCommand(String cmd, CommandListenter l) 
	{
		com.stericson.RootTools.c.a_2 command = new com.stericson.RootTools.c.a_2(0, new String[]{cmd})
		{
			@Override
			public void a(String line) {
				// Output lines alone do not decide the result; the exit code does.
			}
			
			@Override
			public void a() 
			{
				if(l != null) {
					l.onStart();
				}
			}
			
			@Override
			public void a(int exitCode, String output) 
			{
				if(l != null) {
					// Exit code 0 maps to onSuccess and any other value to onFailure; a null
					// listener drops the result.
					if(exitCode == 0) {
						l.onSuccess();
					}
					else {
						l.onFailure();
					}
				}
			}
		};
		try 
		{
			a_2.b(true).a(command);
		} 
		catch (Exception e) 
		{	
			// The listener also gets onFailure when handing the command over throws.
			if(l != null) {
				e.getMessage();
				l.onFailure();
			}
			e.printStackTrace();
		}
	}

	
	public interface CommandListenter {
		public void onSuccess();
		public void onFailure();
		public void onStart();
	}
}
