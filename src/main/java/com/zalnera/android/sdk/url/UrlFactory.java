/*
 * Builds the login request URL. getLoginpassword packs the username and source into one encoded
 * parameter and adds fixed fields, and createUrl joins them as name=value query pairs after the
 * host path.
 */
package com.zalnera.android.sdk.url;

import android.util.Log;

import com.zalnera.android.sdk.utils.DesUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UrlFactory
{
  private static final String FORMAT_JSON = "json";

  private static String createUrl(String url, ArrayList<NameValuePair> params)
  {
    Iterator<NameValuePair> iterator = params.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        // Drop the trailing '&' (or '?' when there are no parameters).
        String result = url.substring(0, -1 + url.length());
        Log.d("http", result);
        return result;
      }
      NameValuePair pair = iterator.next();
      // Values are appended as given, without encoding, so index adds "index=03&".
      url = url + pair.getName() + "=" + pair.getValue() + "&";
    }
  }

  public static String getLoginpassword(String username, String from)
  {
    String infoValue = "";
    try
    {
      // Joins the username and source as "username&from", passes that through DesUtil.enc, then
      // URL-encodes the result because createUrl does not encode values.
      infoValue = URLEncoder.encode(DesUtil.enc(new StringBuilder(String.valueOf(username)).append("&").append(from).toString()), "UTF-8");
    }
    catch (Exception e)
    {
      // On failure infoValue keeps its initial value and the URL is still built and returned.
      e.printStackTrace();
      Log.e("pptv_sdk", "get infovalue failed: " + e.toString());
    }
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("infovalue", infoValue));
    params.add(new BasicNameValuePair("index", "03"));
    params.add(new BasicNameValuePair("from", from));
    params.add(new BasicNameValuePair("version", "1.0.1"));
    params.add(new BasicNameValuePair("format", "json"));
    return createUrl(UrlHost.getLoginHost() + "mobile_thirdparty.do?", params);
  }
}
