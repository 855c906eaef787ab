/*
 * Turns a login response body into a UserLoginInfo and builds the login request address from a
 * username and a source. analysisContent reads the whole stream, URL-decodes it and parses it as
 * JSON. User details are filled only when the error code is zero, and any parse failure yields
 * null.
 */
package com.zalnera.android.sdk.passport;

import com.zalnera.android.sdk.manager.HttpFactoryBase;
import com.zalnera.android.sdk.url.UrlFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONObject;

public class LoginFactory extends HttpFactoryBase<UserLoginInfo>
{
  private String inputStream2String(InputStream in)
    throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    while (true)
    {
      // Reads one byte at a time until end of stream, and toString then decodes the collected
      // bytes with the platform default charset.
      int i = in.read();
      if (i == -1)
        break;
      out.write(i);
    }
    return out.toString();
  }

  @Override
  protected UserLoginInfo analysisContent(InputStream in)
    throws IOException
  {
    String content = inputStream2String(in);
    UserLoginInfo info = null;
    try
    {
      JSONObject json = new JSONObject(URLDecoder.decode(content));
      info = new UserLoginInfo();
      info.message = json.getString("message");
      info.errCode = json.getInt("errorCode");
      if (info.errCode == 0)
      {
        info.userInfo = new UserInfo();
        JSONObject result = json.getJSONObject("result");
        info.userInfo.username = result.getString("username");
        info.userInfo.token = result.getString("token");
        info.userInfo.serverTime = result.getString("serverTime");
        info.userInfo.tokenExpiredTime = result.getString("tokenExpiredTime");
        info.userInfo.thirdPartyToken = result.getString("thirdPartyToken");
        JSONObject thirdPartyUserInfo = result.optJSONObject("thirdPartyUserInfo");
        if (thirdPartyUserInfo != null)
          info.userInfo.vipType = thirdPartyUserInfo.getString("vipType");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A missing key or malformed body discards any partly filled result, so callers see null
      // rather than incomplete details.
      info = null;
    }
    return info;
  }

  @Override
  protected String createUri(Object... params)
  {
    // Expects the username first and the source second, both as strings.
    return UrlFactory.getLoginpassword((String)params[0], (String)params[1]);
  }
}
