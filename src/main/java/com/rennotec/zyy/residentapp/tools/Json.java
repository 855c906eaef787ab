/*
 * Parses a nested JSON area tree into provinces (ShengList), their cities (SubArea) and each
 * city's districts (QuList). It reads data.areaList and fills each level's id, name, level and
 * pid. Failures are contained per level, so a bad entry drops only its part of the tree and the
 * partial list is still returned.
 */
package com.rennotec.zyy.residentapp.tools;

import android.util.Log;

import com.rennotec.zyy.residentapp.http.entity.QuList;
import com.rennotec.zyy.residentapp.http.entity.ShengList;
import com.rennotec.zyy.residentapp.http.entity.SubArea;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Json {
	/*
	 * 获取全国城市
	 */
	public static ArrayList<ShengList> parseData(String result){
		ArrayList<ShengList> detail = new ArrayList<ShengList>();
		try {
			// Any failure outside the inner try blocks, including a missing data or areaList that
			// causes a null dereference, is caught at the end and returns whatever provinces were
			// added so far.
			JSONObject  jHead = new JSONObject(result);
			JSONObject jdata = jHead.optJSONObject("data");
			JSONArray areaList = jdata.optJSONArray("areaList");
			
			Log.e("ddddd长度", areaList.length()+"省");
			
			if(areaList.length()>0){
//省级
				for (int i = 0; i < areaList.length(); i++) {
					ShengList sheng=new ShengList();
					JSONObject shengOjson=areaList.optJSONObject(i);
					// Province fields use opt* getters, so missing keys become 0 or "" instead of
					// throwing.
					sheng.setId(shengOjson.optInt("id"));
					sheng.setName(shengOjson.optString("name"));
					sheng.setLevel(shengOjson.optInt("level"));
					sheng.setPid(shengOjson.optInt("pid"));
					try {
						// optJSONArray yields null when there is no subArea, and the province is
						// then added without cities.
						JSONArray shengJson=shengOjson.optJSONArray("subArea");										
//城市级		
						if(shengJson!=null){
							List<SubArea> cities=new ArrayList<SubArea>();
							Log.e("ddddd长度", shengJson.length()+"市");
							for (int j = 0; j < shengJson.length(); j++) {
								SubArea city=new SubArea();
								// City fields use strict getters. A JSONException here jumps to
								// the catch after the city loop, so setSubArea is skipped and the
								// province loses all its cities, yet it is still added below.
								JSONObject cityJson=shengJson.getJSONObject(j);
								city.setId(cityJson.getInt("id"));
								city.setName(cityJson.getString("name"));
								city.setLevel(cityJson.getInt("level"));
								city.setPid(cityJson.getInt("pid"));
								// The city is added before its districts are read, so a city whose
								// subArea is missing (getJSONArray throws) stays in the list
								// without districts.
								cities.add(city);
								try {
									JSONArray cityJson2=cityJson.getJSONArray("subArea");
									//	区级
									if(cityJson2!=null){
										List<QuList> qulist=new ArrayList<QuList>();
										Log.e("ddddd长度", cityJson2.length()+"区");
										for (int k = 0; k < cityJson2.length(); k++) {
											// Each district has its own try, so a malformed
											// district is logged by index and skipped while the
											// others are kept.
											try {
												QuList qu=new QuList();
												JSONObject quJson=cityJson2.getJSONObject(k);
												qu.setId(quJson.getInt("id"));
												qu.setName(quJson.getString("name"));
												qu.setLevel(quJson.getInt("level"));
												qu.setPid(quJson.getInt("pid"));
												qulist.add(qu);
											} catch (Exception e) {
												e.printStackTrace();
												Log.e("dddddqu", e.toString()+"qu:"+k);
											}
										
										}
										city.setSubArea(qulist);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Log.e("ddddd市", e.toString()+"市:"+j);
								}
							
							}
							sheng.setSubArea(cities);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					detail.add(sheng);
				}	
			}else{
				Log.e("ddddd长度", 0+"");
			}			
	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}
	
}
