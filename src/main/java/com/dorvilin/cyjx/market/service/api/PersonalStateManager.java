/*
 * Keeps a pending skin change per user in SharedPreferences and retries it until it succeeds.
 * saveSkin writes the record with "ifSucess" false under a key made of the prefix and the session
 * uid. applySkin reads the record back and either calls UserApi.updatePicture or, for mode 2,
 * loads the image first through SkinLoadListener. updateSkinState then removes the record on
 * success or marks it failed, and restoreSkin re-runs applySkin while the stored flag says the
 * last attempt did not succeed.
 */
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

public class PersonalStateManager
{
  /**
   * volatile so another thread that reads the instance published by getInstance sees it fully
   * constructed.
   */
  private static volatile PersonalStateManager instance;
  /**
   * Joined with the session uid, so uid 42 gives the key "PERSONAL_STATE_MANAGER_42" and each
   * account has its own record.
   */
  private final String keyPrefix = "PERSONAL_STATE_MANAGER_";
  /**
   * Result of the last restoreSkin check. It starts true, so nothing counts as pending before a
   * stored record is read.
   */
  private boolean succeeded = true;
  /**
   * Passed to UserApi.updatePicture by applySkin for skin modes 0 and 1.
   */
  BoolResultCallback callback = new BoolResultCallback(this, (byte)0);
  private UserAccount session = UserAccount.getInstance();
  SharedPreferences prefs;

  private PersonalStateManager()
  {
    this.prefs = SetPreferences.getPreferences(ContextUtil.getContext());
  }

  public static PersonalStateManager getInstance()
  {
    // Double-checked creation: the outer test skips locking once the instance exists, and the
    // inner test stops two threads that both saw null from each creating one.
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

  public final void saveSkin(String skinUrl, int styleId, int skinMode)
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("skinUrl", skinUrl);
      json.put("styleId", styleId);
      json.put("skinMode", skinMode);
      // A fresh save always starts as not succeeded, so restoreSkin keeps retrying it until
      // updateSkinState(true) removes the key.
      json.put("ifSucess", false);
      // The key depends on session.uid at call time, so a record saved under one uid is not found
      // after the uid changes.
      String key = keyPrefix + this.session.uid;
      this.prefs.edit().putString(key, json.toString()).commit();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

  // Re-applies a skin whose last change did not succeed; returns whether the last change succeeded.
  public final boolean restoreSkin()
  {
    PageRecord record = null;
    try
    {
      String key = keyPrefix + this.session.uid;
      String stored = this.prefs.getString(key, "");
      // A missing key yields "", which fails to parse as JSON. The catch then treats the state as
      // succeeded, so nothing is retried when no skin was saved.
      this.succeeded = new JSONObject(stored).optBoolean("ifSucess", true);
      record = readSkinState();
    }
    catch (JSONException e)
    {
      this.succeeded = true;
    }
    if (!this.succeeded)
    {
      // The stored URL and style are copied into the session before the retry, so the session
      // already shows the pending skin.
      if ((record != null) && (!TextUtils.isEmpty(record.skinUrl)))
      {
        this.session.userPic = record.skinUrl;
        this.session.styleId = record.styleId;
      }
      applySkin();
    }
    return this.succeeded;
  }

  final void updateSkinState(boolean success)
  {
    // Success deletes the record outright, so a later restoreSkin finds no key and returns true.
    if (success)
    {
      String key = keyPrefix + this.session.uid;
      this.prefs.edit().remove(key).commit();
      return;
    }
    try
    {
      String readKey = keyPrefix + this.session.uid;
      String stored = this.prefs.getString(readKey, "");
      JSONObject json = new JSONObject(stored);
      // On failure the record is kept and only its flag is rewritten to false. If the stored text
      // does not parse, the catch removes the record, which ends the retries.
      json.put("ifSucess", success);
      String writeKey = keyPrefix + this.session.uid;
      this.prefs.edit().putString(writeKey, json.toString()).commit();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      String key = keyPrefix + this.session.uid;
      this.prefs.edit().remove(key).commit();
    }
  }

  private PageRecord readSkinState()
  {
    PageRecord record = null;
    try
    {
      String key = keyPrefix + this.session.uid;
      // Returns null when no record is stored or it does not parse. Missing fields fall back to ""
      // and 0 through optString and optInt.
      JSONObject json = new JSONObject(this.prefs.getString(key, ""));
      record = new PageRecord(this, (byte)0);
      record.skinUrl = json.optString("skinUrl");
      record.styleId = json.optInt("styleId");
      record.skinMode = json.optInt("skinMode");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return record;
  }

  public final void applySkin()
  {
    PageRecord record = readSkinState();
    // Mode 0 sends only the style id with a null URL, mode 1 sends the URL and the style, and mode
    // 2 downloads the image first. Any other mode does nothing and leaves the record in place. No
    // record or an empty URL counts as nothing pending and removes the key.
    if ((record != null) && (!TextUtils.isEmpty(record.skinUrl)))
    {
      if (record.skinMode == 0)
      {
        UserApi.updatePicture(null, record.styleId, this.callback);
      }
      else if (1 == record.skinMode)
      {
        UserApi.updatePicture(record.skinUrl, record.styleId, this.callback);
      }
      else if (2 == record.skinMode)
      {
        UMImageLoader.getInstance().loadImage(record.skinUrl, DisplayImageOptionsUtils.getInstance().getOptionsC(), new SkinLoadListener(this, record));
      }
    }
    else
    {
      updateSkinState(true);
    }
  }
}
