/*
 * Rebuilds the home screen's shared lists from one JSON response, then notifies the adapter.
 * recommendItems is filled from "banner", and dataItems is built from the "data" entries according
 * to each entry's style. After the adapter is notified, a message carrying the given what is sent
 * to networkHandler while the fragment is still attached. Because both lists are cleared first,
 * each run replaces the previous content instead of adding to it. dataItems ends up mixing a
 * marker String with several model types, and the adapter has to tell them apart.
 */
package com.dorvilin.cyjx.market.view.fragment;

import android.os.Message;

import com.dorvilin.cyjx.market.service.model.AdItem;
import com.dorvilin.cyjx.market.service.model.AdItem2;
import com.dorvilin.cyjx.market.service.model.AppListSummary;
import com.dorvilin.cyjx.market.service.model.AppResultList;
import com.dorvilin.cyjx.market.service.model.AppSummary;
import com.dorvilin.cyjx.market.service.model.BannerFourAppSummary;
import com.dorvilin.cyjx.market.service.model.BannerListAppSummary;
import com.dorvilin.cyjx.market.service.model.SubjectDefaultAppSummary;
import com.dorvilin.cyjx.market.service.model.UserAccount;

import org.json.JSONArray;
import org.json.JSONObject;

final class HomeDataParser implements Runnable {
    final HomeFragment fragment;
    final int what;
    final JSONObject response;

    HomeDataParser(HomeFragment fragment, int what, JSONObject response) {
        this.fragment = fragment;
        this.what = what;
        this.response = response;
    }

    @Override
    public final void run() {
        JSONArray data;
        JSONObject jsonObject;
        // The message has no payload. The receiver reads the fragment's shared lists directly.
        Message message = Message.obtain();
        message.what = this.what;
        // Clearing before addAll keeps the banners from being duplicated across refreshes.
        this.fragment.recommendItems.clear();
        this.fragment.recommendItems.addAll(AdItem2.fromJsonArray(this.response.optJSONArray("banner")));
        data = this.response.optJSONArray("data");
        fragment.dataItems.clear();
        // The "update_list" marker goes in first, so when pending update tasks exist it sits at
        // index 0, ahead of every parsed item.
        if (UserAccount.updateTasks.size() > 0) {
        	fragment.dataItems.add("update_list");
        }
        int i;
        if (data != null) {
        	  for ( i = 0; i < data.length(); i++) {
                  jsonObject = data.optJSONObject(i);
                  // Style 0 adds one AdItem built from the "data" object. Style 1 adds one
                  // AppSummary per element of the "data" array. Styles 2 and 4 each wrap the whole
                  // array in a single item. Style 5 builds a subject banner. Style 3 and any other
                  // value add nothing.
                  switch (jsonObject.optInt("style")) {
                      case 0:
                    	  fragment.dataItems.add(new AdItem(jsonObject.optJSONObject("data")));
                          break;
                      case 1:
                    	  fragment.dataItems.addAll(AppSummary.fromJsonArray(jsonObject.optJSONArray("data")));
                          break;
                      case 2:
                    	  fragment.dataItems.add(new AppListSummary(jsonObject.optJSONArray("data")));
                          break;
                      case 4:
                    	  fragment.dataItems.add(new AppResultList(jsonObject.optJSONArray("data")));
                          break;
                      case 5:
                          SubjectDefaultAppSummary subjectDefaultAppSummary = new SubjectDefaultAppSummary(jsonObject.optJSONObject("data"));
                          BannerFourAppSummary bannerFourAppSummary;
                          BannerListAppSummary bannerListAppSummary;
                          // The field mapping differs between the two banner kinds. For example, a
                          // subject with id 7 and styleId 3 becomes a BannerFourAppSummary with
                          // bannerType 7 and styleId 3. Otherwise it becomes a
                          // BannerListAppSummary with styleId 7 and typeData 3.
                          if (subjectDefaultAppSummary.layoutStyle == 1) {
                              bannerFourAppSummary = new BannerFourAppSummary();
                              bannerFourAppSummary.appList = subjectDefaultAppSummary.appList;
                              bannerFourAppSummary.bannerType = subjectDefaultAppSummary.id;
                              bannerFourAppSummary.styleId = subjectDefaultAppSummary.styleId;
                              bannerFourAppSummary.banner = subjectDefaultAppSummary.picUrl;
                              bannerFourAppSummary.subjectTitle = subjectDefaultAppSummary.title;
                              fragment.dataItems.add(bannerFourAppSummary);
                              // This break leaves the switch, so a layoutStyle 1 subject never
                              // reaches the list-banner path below.
                              break;
                          }
                          bannerListAppSummary = new BannerListAppSummary();
                          bannerListAppSummary.appList = subjectDefaultAppSummary.appList;
                          bannerListAppSummary.styleId = subjectDefaultAppSummary.id;
                          bannerListAppSummary.typeData = subjectDefaultAppSummary.styleId;
                          bannerListAppSummary.banner = subjectDefaultAppSummary.picUrl;
                          bannerListAppSummary.subjectTitle = subjectDefaultAppSummary.title;
                          fragment.dataItems.add(bannerListAppSummary);
                          break;
                    default:
                      break;
                  }
              }
        }
        // The list is told at once; a layout before the message below would keep old rows under the
        // new items' types and hand them to holders of another type.
        fragment.homeAdapter.notifyDataSetChanged();
        // The adapter is notified whether or not the fragment is attached. Only the follow-up
        // message depends on getActivity().
        if (this.fragment.getActivity() != null) {
            fragment.networkHandler.sendMessage(message);
        }
    }
}
