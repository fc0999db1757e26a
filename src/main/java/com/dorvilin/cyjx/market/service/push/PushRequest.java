package com.dorvilin.cyjx.market.service.push;

import com.dorvilin.cyjx.market.service.AppConfig;
import com.dorvilin.cyjx.market.service.api.RegisterHelper;
import com.dorvilin.cyjx.market.service.net.protocol.ByteUtils;
import com.dorvilin.cyjx.market.service.net.protocol.Request;
import com.dorvilin.cyjx.market.service.net.protocol.Response;
import com.dorvilin.cyjx.market.service.device.DefaultResponseHandler;
import com.dorvilin.cyjx.market.util.ContextUtil;
import com.dorvilin.cyjx.market.util.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushRequest extends Request
{
  private int id;

  /**
   * Always builds command 1. No id is sent.
   */
  public PushRequest(int paramInt)
  {
    this.commandId = 1;
  }

  /**
   * Always builds command 2. The id is written to the body only for this command.
   */
  public PushRequest(int paramInt1, int paramInt2)
  {
    this.commandId = 2;
    this.id = paramInt2;
  }

  // Concatenates the values in key order, appends the salt and hashes the result with MD5.
  private static String signParams(JSONObject paramJSONObject)
  {
    Iterator localIterator = paramJSONObject.keys();
    ArrayList localArrayList = new ArrayList();
    while (localIterator.hasNext())
      localArrayList.add(localIterator.next());
    // Sorting makes the signature independent of JSONObject key order. For example, {rid:"a",
    // channel:"b"} is signed as "ba" followed by the suffix.
    Collections.sort(localArrayList);
    StringBuffer localStringBuffer = new StringBuffer();
    Iterator localIterator2 = localArrayList.iterator();
    while (true)
    {
      if (!localIterator2.hasNext())
        return MD5Util.md5(localStringBuffer + "SIGN_SALT_PLACEHOLDER");
      String str = (String)localIterator2.next();
      try
      {
        // Values are joined with no separator and no key names.
        localStringBuffer.append(paramJSONObject.get(str));
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    }
  }

  public final Response createResponse()
  {
    return new DefaultResponseHandler();
  }

  // Writes the JSON body prefixed with its 4-byte length.
  protected final void writeBody(ByteArrayOutputStream paramByteArrayOutputStream)
    throws IOException
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("rid", RegisterHelper.getRegisterId(ContextUtil.getContext()));
      localJSONObject.put("channel", AppConfig.DEFAULT_CHANNEL);
      if (2 == this.commandId)
        localJSONObject.put("id", this.id);
      // The sign must be added last, so that it covers rid, channel and id but not itself.
      localJSONObject.put("sign", signParams(localJSONObject));
    }
    catch (JSONException localJSONException)
    {
      // If a put fails, the body is still written with the fields added before the failure.
      localJSONException.printStackTrace();
    }
    String str = localJSONObject.toString();
    if ((str != null) && (str.length() != 0))
    {
      // The length prefix counts UTF-8 bytes, not characters. Twenty characters including one
      // three-byte character give 22.
      byte[] arrayOfByte = str.getBytes("UTF-8");
      paramByteArrayOutputStream.write(ByteUtils.intToBytes(arrayOfByte.length, 4));
      paramByteArrayOutputStream.write(arrayOfByte);
      return;
    }
    // An empty body is written as a zero length with nothing after it.
    paramByteArrayOutputStream.write(ByteUtils.intToBytes(0, 4));
  }
}
