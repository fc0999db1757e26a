/*
 * Carries the parsed banners and the filtered apps from ListDataCallback to ListResultHandler as
 * message.obj.
 */
package com.dorvilin.cyjx.market.view.fragment.applist;

import com.dorvilin.cyjx.market.service.model.AdItem2;
import com.dorvilin.cyjx.market.service.model.AppSummary;

import java.util.List;

final class ListPayload {

   List<AdItem2> banners;
   List<AppSummary> apps;

   ListPayload() {}
}
