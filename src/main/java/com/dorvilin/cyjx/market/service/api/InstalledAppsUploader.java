/*
 * Builds the body of the request, with commandId 14, that uploads the device's installed apps.
 * writeBody fills UserAccount.userPackages from the package manager if that map is empty, then
 * appends UserAccount.systemPackages to it. It writes each entry as an
 * identifier/appversion/versioncode object under "installedapp", adds uid when positive and writes
 * the text through writeGzipped. createResponse pairs the request with a DefaultResponseHandler.
 */
package com.dorvilin.cyjx.market.service.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.dorvilin.cyjx.market.service.model.AppInfo;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.net.protocol.Response;
import com.dorvilin.cyjx.market.service.device.DefaultResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InstalledAppsUploader extends Request {
	Context context;

	public InstalledAppsUploader(Context context) {
		this.context = context;
		commandId = 14;
	}

	@Override
	protected final void writeBody(ByteArrayOutputStream bos) throws IOException, JSONException {
		// collect non-system apps other than this one, once
		if (UserAccount.userPackages.isEmpty()) {
			for (PackageInfo pkgInfo : context.getPackageManager().getInstalledPackages(0)) {
				// An app is skipped if its flags have FLAG_SYSTEM set or if it is this package.
				if ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0
						|| pkgInfo.packageName.equals(context.getPackageName())) {
					continue;
				}
				UserAccount.userPackages.put(pkgInfo.packageName, new AppInfo(pkgInfo));
			}
		}
		// userPackages entries come first, then systemPackages; nothing removes duplicates, so a
		// package in both maps is listed twice.
		List<AppInfo> updateApps = new ArrayList<AppInfo>(UserAccount.userPackages.values());
		List<AppInfo> local = new ArrayList<AppInfo>(UserAccount.systemPackages.values());
		List<AppInfo> all = new ArrayList<AppInfo>();
		all.addAll(updateApps);
		all.addAll(local);

		JSONObject body = buildInstalledAppsJson(all);
		int uid = UserAccount.getInstance().uid;
		// A uid of 0 or below is taken to mean no account, and the key is left out.
		if (uid > 0) {
			body.put("uid", uid);
		}
		writeGzipped(bos, body.toString());
	}

	/**
	 * Build installed app info json
	 */
	private static JSONObject buildInstalledAppsJson(Collection<AppInfo> appInfoList) {
		JSONObject data = new JSONObject();
		JSONArray installedappArray = new JSONArray();
		try {
			for (AppInfo appInfo : appInfoList) {
				JSONObject app = new JSONObject();
				app.put("identifier", appInfo.packageName);
				app.put("appversion", appInfo.versionName);
				app.put("versioncode", appInfo.versionCode);

				installedappArray.put(app);
			}
			data.put("installedapp", installedappArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public final Response createResponse() {
		return new DefaultResponseHandler();
	}
}
