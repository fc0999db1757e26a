package com.dorvilin.cyjx.market.service.push;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushInfo
{
  public static int intValue;
  private String raw;
  public int id;
  public String imageUrl;
  public String channelTag;
  public String title;
  public String bodyMsg;
  public String bodyVersion;
  public String bodyText;

  /**
   * On malformed JSON only raw is kept, and the other fields stay null or 0. Missing keys give 0
   * or "" through optInt and optString.
   */
  public PushInfo(String paramString)
  {
    this.raw = paramString;
    JSONObject localObject;
    try
    {
      localObject = new JSONObject(paramString);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      return;
    }
    // intValue is static, so each successful parse overwrites it for every instance.
    intValue = localObject.optInt("int");
    this.id = localObject.optInt("id");
    this.imageUrl = localObject.optString("tu");
    this.channelTag = localObject.optString("tc");
    this.title = localObject.optString("tt");
    this.bodyMsg = localObject.optString("bm");
    this.bodyVersion = localObject.optString("bv");
    this.bodyText = localObject.optString("bt");
  }

  /**
   * Returns the original text, even when parsing failed.
   */
  public final String toString()
  {
    return this.raw;
  }
}
