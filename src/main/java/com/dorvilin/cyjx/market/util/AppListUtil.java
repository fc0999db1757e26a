/*
 * Splits app lists into fixed-size groups, and filters out apps installed as user packages that
 * have no newer version.
 */
package com.dorvilin.cyjx.market.util;

import com.dorvilin.cyjx.market.service.model.AppList;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class AppListUtil {

	public static List<AppList> groupIntoLists(List<AppSummary> apps, int stepNum) {
		List<AppList> rtnList = new ArrayList<AppList>();
		AppList group = null;
		for(int i = 0, size = apps.size(); i < size; ++i) {
			// A new group starts at every index divisible by stepNum, so 7 apps with stepNum 3
			// give groups of 3, 3 and 1; stepNum must be above 0 once there are two apps.
			if(group == null || i % stepNum == 0)  {
				group = new AppList(apps.get(i));
				rtnList.add(group);
			} else {
				group.add(apps.get(i));
			}
		}
		return rtnList;
	}
	
	public static List<AppSummary> excludeNonUpdatable(List<AppSummary> apps) {
		List<AppSummary> rtnApps = new ArrayList<AppSummary>();
		for(AppSummary app : apps) {
			if(!UserAccount.userPackages.containsKey(app.identifier) || AppsUtil.isUpdatable(app.identifier, app.versionCode)) {
				rtnApps.add(app);
			}
		}
		return rtnApps;
	}
}
