/*
 * Shows the search home list: the saved search items from the user session, topped by a header
 * that shows hot words. onCreateView inflates the layout and finds the list. onActivityCreated
 * builds the adapter and header, shows any cached hot words, then requests fresh ones.
 * showSuggestions parses the hot-word JSON and posts the result to a handler whose
 * SuggestionHandlerCallback receives it as a string list under the key "list".
 */
package com.dorvilin.cyjx.market.view.fragment.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvilin.cyjx.market.service.request.RequestManager;
import com.dorvilin.cyjx.market.service.model.SearchItem;
import com.dorvilin.cyjx.market.service.model.UserSession;
import com.dorvilin.cyjx.market.util.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHomeFragment
  extends Fragment
{
  private SuggestionAdapter adapter;
  HeaderHolder header;
  private View headerView;
  /**
   * Messages from showSuggestions reach SuggestionHandlerCallback on the thread that created this
   * fragment.
   */
  private Handler handler = new Handler(new SuggestionHandlerCallback(this));
  private ListView listView;
  /**
   * Backs the adapter, which is given this same list, and is refilled from the session each time
   * onActivityCreated runs.
   */
  private ArrayList<SearchItem> items = new ArrayList();
  SuggestionRequester loader;
  
  // Takes at most six "soft" and six "game" entries; returns null when the JSON cannot be parsed.
  private static ArrayList<String> parseHotWords(String paramString)
  {
    // Per-category cap. For example, 8 "soft" and 3 "game" entries yield the first 6 soft then all
    // 3 game, 9 strings in that order.
    int i = 6;
    JSONObject localJSONObject1 = null;
    ArrayList localArrayList;
    try
    {
      JSONObject localJSONObject3 = new JSONObject(paramString);
      localArrayList = new ArrayList();
      localJSONObject1 = localJSONObject3;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      // A parse failure leaves the JSON object null, so the method returns null and
      // showSuggestions posts nothing.
      localArrayList = null;
    }
    if (localJSONObject1 != null)
    {
      JSONArray localJSONArray1 = localJSONObject1.optJSONArray("soft");
      // A missing array counts as length 0, so the result can be an empty, non-null list.
      int j = localJSONArray1 == null ? 0 : localJSONArray1.length();
      if (j > i) {
        j = i;
      }
      for (int k = 0; k < j; k++) {
        localArrayList.add(localJSONArray1.optString(k));
      }
      JSONArray localJSONArray2 = localJSONObject1.optJSONArray("game");
      int m = localJSONArray2 == null ? 0 : localJSONArray2.length();
      // This keeps i as the smaller of 6 and the "game" length.
      if (m <= i) {
        i = m;
      }
      for (int n = 0; n < i; n++) {
        localArrayList.add(localJSONArray2.optString(n));
      }
    }
    return localArrayList;
  }
  
  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // Clearing first keeps repeated calls from duplicating the session items.
    this.items.clear();
    this.items.addAll(UserSession.getInstance().searchItems.values());
    this.adapter = new SuggestionAdapter(this, getActivity(), this.items);
    this.headerView = LayoutInflater.from(getActivity()).inflate(2130903201, null);
    this.header = new HeaderHolder(this, this.headerView);
    // 8 is View.GONE, so the header content starts hidden.
    this.header.contentView.setVisibility(8);
    this.loader = new SuggestionRequester(this);
    // The header is added before setAdapter because older ListView versions reject addHeaderView
    // after an adapter is set.
    this.listView.addHeaderView(this.headerView);
    this.listView.setAdapter(this.adapter);
    // Cached words are shown at once so the header can be filled before the network request
    // returns.
    String str = NetworkUtils.getCachedHotWords();
    if (!TextUtils.isEmpty(str)) {
      showSuggestions(str);
    }
    RequestManager.requestHotWords(new HotWordsRequestCallback(this));
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(2130903148, null);
    // The list is found here because onActivityCreated, which runs later, uses it.
    this.listView = ((ListView)localView.findViewById(2131493492));
    return localView;
  }
  
  public final void showSuggestions(String paramString)
  {
    ArrayList localArrayList = parseHotWords(paramString);
    if (localArrayList != null)
    {
      // Dropping pending messages means only the newest parsed list is delivered when cached and
      // fresh results arrive close together.
      this.handler.removeCallbacksAndMessages(null);
      Message localMessage = this.handler.obtainMessage();
      localMessage.getData().putStringArrayList("list", localArrayList);
      this.handler.sendMessage(localMessage);
    }
  }
}
