package com.dorvilin.cyjx.market.service.api;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.DisplayImageOptionsUtils;
import com.dorvilin.cyjx.market.util.SetPreferences;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one pending skin change per user, stored as JSON under the prefix plus uid. Keys must
 * match across save, read and update, including the spelling "ifSucess".
 */
public class PersonalStateManager
{
  private static volatile PersonalStateManager instance;
  private final String keyPrefix = "PERSONAL_STATE_MANAGER_";
  private boolean succeeded = true;
  BoolResultCallback callback = new BoolResultCallback(this, (byte)0);
  private UserAccount session = UserAccount.getInstance();
  SharedPreferences prefs;

  private PersonalStateManager()
  {
    this.prefs = SetPreferences.getPreferences(ContextUtil.getContext());
  }

  public static PersonalStateManager getInstance()
  {
    if (instance == null)
    {
      synchronized (PersonalStateManager.class)
      {
        if (instance == null)
        {
          synchronized (PersonalStateManager.class)
          {
            instance = new PersonalStateManager();
          }
        }
      }
    }
    return instance;
  }

  /**
   * Stores the change as not yet succeeded. It stays pending until updateSkinState(true) deletes
   * it.
   */
  public final void saveSkin(String paramString, int paramInt1, int paramInt2)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("skinUrl", paramString);
      localJSONObject.put("styleId", paramInt1);
      localJSONObject.put("skinMode", paramInt2);
      localJSONObject.put("ifSucess", false);
      // The key uses session.uid at call time. After a user change, restore and update read a
      // different entry.
      String str2 = "PERSONAL_STATE_MANAGER_" + this.session.uid;
      String str3 = localJSONObject.toString();
      this.prefs.edit().putString(str2, str3).commit();
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }

  // Re-applies a skin whose last change did not succeed; returns whether the last change succeeded.
  public final boolean restoreSkin()
  {
    PageRecord localPageRecord = null;
    try
    {
      String str = "PERSONAL_STATE_MANAGER_" + this.session.uid;
      String str2 = this.prefs.getString(str, "");
      // No stored entry reads as "", which throws, so the change counts as succeeded and nothing
      // is re-applied. A missing flag also defaults to true.
      this.succeeded = new JSONObject(str2).optBoolean("ifSucess", true);
      localPageRecord = readSkinState();
    }
    catch (JSONException localJSONException)
    {
      this.succeeded = true;
    }
    if (!this.succeeded)
    {
      // Copies the stored url and style into the session before re-sending.
      if ((localPageRecord != null) && (!TextUtils.isEmpty(localPageRecord.label)))
      {
        this.session.userPic = localPageRecord.label;
        this.session.styleId = localPageRecord.index;
      }
      applySkin();
    }
    return this.succeeded;
  }

  /**
   * Success removes the entry. Failure rewrites it with the flag false. An unreadable entry is
   * removed.
   */
  final void updateSkinState(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      String str3 = "PERSONAL_STATE_MANAGER_" + this.session.uid;
      this.prefs.edit().remove(str3).commit();
      return;
    }
    try
    {
      String str1 = "PERSONAL_STATE_MANAGER_" + this.session.uid;
      String str2 = this.prefs.getString(str1, "");
      JSONObject localJSONObject2 = new JSONObject(str2);
      localJSONObject2.put("ifSucess", paramBoolean);
      String str3 = "PERSONAL_STATE_MANAGER_" + this.session.uid;
      String str4 = localJSONObject2.toString();
      this.prefs.edit().putString(str3, str4).commit();
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      String str5 = "PERSONAL_STATE_MANAGER_" + this.session.uid;
      this.prefs.edit().remove(str5).commit();
    }
  }

  /**
   * Returns null when there is no entry or it cannot be parsed. Missing keys give "" or 0.
   */
  private PageRecord readSkinState()
  {
    PageRecord localObject = null;
    try
    {
      String str = "PERSONAL_STATE_MANAGER_" + this.session.uid;
      JSONObject localJSONObject2 = new JSONObject(this.prefs.getString(str, ""));
      localObject = new PageRecord(this, (byte)0);
      localObject.label = localJSONObject2.optString("skinUrl");
      localObject.index = localJSONObject2.optInt("styleId");
      localObject.total = localJSONObject2.optInt("skinMode");
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return localObject;
  }

  public final void applySkin()
  {
    PageRecord localPageRecord = readSkinState();
    // An entry with an empty skinUrl is removed, even for mode 0, which does not send the url.
    if ((localPageRecord != null) && (!TextUtils.isEmpty(localPageRecord.label)))
    {
      // Mode 0 sends no url, mode 1 sends the url, and mode 2 loads the image first. Any other
      // mode does nothing and leaves the entry pending.
      if (localPageRecord.total == 0)
      {
        int n = localPageRecord.index;
        BoolResultCallback localBoolResultCallback2 = this.callback;
        UserApi.updatePicture(null, n, localBoolResultCallback2);
      }
      else if (1 == localPageRecord.total)
      {
        String str = localPageRecord.label;
        int m = localPageRecord.index;
        BoolResultCallback localBoolResultCallback1 = this.callback;
        UserApi.updatePicture(str, m, localBoolResultCallback1);
      }
      else if (2 == localPageRecord.total)
      {
        UMImageLoader.getInstance().loadImage(localPageRecord.label, DisplayImageOptionsUtils.getInstance().getOptionsC(), new SkinLoadListener(this, localPageRecord));
      }
    }
    else
    {
      updateSkinState(true);
    }
  }
}
