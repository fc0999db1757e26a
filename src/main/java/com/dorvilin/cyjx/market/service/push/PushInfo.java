/*
 * Parses a push message from JSON text and keeps the original text, which toString returns.
 */
package com.dorvilin.cyjx.market.service.push;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushInfo
{
  /**
   * Static, so each successfully parsed message overwrites the single value shared by all
   * instances.
   */
  public static int intValue;
  private String raw;
  public int id;
  public String imageUrl;
  public String channelTag;
  public String title;
  public String bodyMsg;
  public String bodyVersion;
  public String bodyText;

  public PushInfo(String text)
  {
    this.raw = text;
    JSONObject json;
    try
    {
      json = new JSONObject(text);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      // Invalid JSON leaves every instance field and the static value unchanged, while toString
      // still returns the raw text.
      return;
    }
    intValue = json.optInt("int");
    this.id = json.optInt("id");
    this.imageUrl = json.optString("tu");
    this.channelTag = json.optString("tc");
    this.title = json.optString("tt");
    this.bodyMsg = json.optString("bm");
    this.bodyVersion = json.optString("bv");
    this.bodyText = json.optString("bt");
  }

  public final String toString()
  {
    return this.raw;
  }
}
