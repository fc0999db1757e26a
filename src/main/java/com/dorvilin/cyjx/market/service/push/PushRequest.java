/*
 * Serializes a push request into the binary request format. writeBody builds a JSON object with
 * the registration id, the channel and, for command 2, the push id, then signs it and writes it
 * with a length prefix. Replies are handled by the DefaultResponseHandler from createResponse.
 */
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

  public PushRequest(int command)
  {
    this.commandId = 1;
  }

  public PushRequest(int command, int pushId)
  {
    this.commandId = 2;
    this.id = pushId;
  }

  // Concatenates the values in key order, appends the salt and hashes the result with MD5.
  private static String signParams(JSONObject params)
  {
    // Keys are sorted so the signature does not depend on JSONObject's iteration order.
    Iterator keyIterator = params.keys();
    ArrayList keys = new ArrayList();
    while (keyIterator.hasNext())
      keys.add(keyIterator.next());
    Collections.sort(keys);
    StringBuffer values = new StringBuffer();
    Iterator sortedKeyIterator = keys.iterator();
    while (true)
    {
      if (!sortedKeyIterator.hasNext())
        return MD5Util.md5(values + "SIGN_SALT_PLACEHOLDER");
      String key = (String)sortedKeyIterator.next();
      try
      {
        values.append(params.get(key));
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
  }

  public final Response createResponse()
  {
    return new DefaultResponseHandler();
  }

  // Writes the JSON body prefixed with its 4-byte length.
  protected final void writeBody(ByteArrayOutputStream output)
    throws IOException
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("rid", RegisterHelper.getRegisterId(ContextUtil.getContext()));
      json.put("channel", AppConfig.DEFAULT_CHANNEL);
      if (2 == this.commandId)
        json.put("id", this.id);
      // The signature is computed before "sign" is added, so it covers only rid, channel and, for
      // command 2, id.
      json.put("sign", signParams(json));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    String body = json.toString();
    if ((body != null) && (body.length() != 0))
    {
      // The prefix is the UTF-8 byte count rather than the character count, so multibyte
      // characters are counted correctly. A 30-byte body gets the value 30, written by
      // ByteUtils.intToBytes in 4 bytes.
      byte[] bytes = body.getBytes("UTF-8");
      output.write(ByteUtils.intToBytes(bytes.length, 4));
      output.write(bytes);
      return;
    }
    output.write(ByteUtils.intToBytes(0, 4));
  }
}
