/*
 * Keeps simple values, JSON-encoded lists and Java-serialized objects in one private preferences
 * file named "residentapp", all reached through a lazily created singleton. The first getInstance
 * call opens that file and stores it in a static field that every instance method reads, so an
 * instance always has a file to work on. Reads return fixed fallbacks when a key is absent. Every
 * write goes through an editor finished with apply, so the new value is visible in memory at once
 * and written to disk in the background.
 */
package com.rennotec.wdfmodule.module.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.rennotec.wdfmodule.module.cache.GlobalCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: SharedPrefences 操作类
 */
public class SharedPrefUtil {

	private static SharedPrefUtil sharedPrefUtil = null;

	/**
	 * Set only on the first getInstance call; a context passed on any later call is ignored.
	 */
	private static SharedPreferences perferences = null;

	private static final String SPNAME = "residentapp";

	public synchronized static SharedPrefUtil getInstance(Context context) {
		if (sharedPrefUtil == null) {
			sharedPrefUtil = new SharedPrefUtil();
			// A null context falls back to the context held by GlobalCache for opening the file.
			if (context != null) {
				perferences = context.getSharedPreferences(SPNAME,
						Context.MODE_PRIVATE);
			} else {
				Context ctx = GlobalCache.getInstance().getContext();
				perferences = ctx.getSharedPreferences(SPNAME,
						Context.MODE_PRIVATE);
			}
		}
		return sharedPrefUtil;
	}

	public void clearSharedPreferences() {
		SharedPreferences.Editor e = perferences.edit();
		e.clear();
		e.apply();
	}

	/**
	 * Reads false for an absent key, while getBoolean2 reads true, so callers choose the default
	 * by picking the method.
	 */
	public boolean getBoolean(String key) {
		return perferences.getBoolean(key, false);
	}

	public boolean getBoolean2(String key) {
		return perferences.getBoolean(key, true);
	}

	/**
	 * An absent key yields -1, which cannot be told apart from a stored -1.
	 */
	public int getInt(String key) {
		return perferences.getInt(key, -1);
	}

	public int getInt(String key, int defaultValue) {
		return perferences.getInt(key, defaultValue);
	}

	/**
	 * 获取List
	 */
	public <T> List<T> getList(String key, Class<T> clzz) {
		// The result is never null: a missing or empty value, or any parse failure, gives an empty
		// list. Each array element is converted on its own to clzz, so a value written by saveList
		// round-trips.
		List<T> data = new ArrayList<T>();
		String json = perferences.getString(key, null);
		try {
			if (!TextUtils.isEmpty(json)) {
				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				JsonArray jsonArray = parser.parse(json).getAsJsonArray();
				for (JsonElement jsonElement : jsonArray) {
					data.add(gson.fromJson(jsonElement, clzz));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	public List<String> getListString(String key) {
		List<String> data = new ArrayList<String>();

		// An empty list comes back only when the key is absent; otherwise whatever Gson produces
		// for the stored text is returned.
		String json = perferences.getString(key, null);
		if (json != null) {
			Gson gson = new Gson();
			java.lang.reflect.Type type = new TypeToken<List<String>>() {
			}.getType();
			List<String> list = gson.fromJson(json, type);
			data = list;
		}
		return data;
	}

	public Long getLong(String key) {
		// The -1 fallback is boxed, so an absent key gives Long -1 rather than null.
		return perferences.getLong(key, -1);
	}

	/**
	 * 获取对象信息
	 */
	public Object getObject(String key) {
		// Reads the Base64 text written by saveObject and deserializes it. On any failure the
		// entry is removed and null is returned, so a corrupt or unreadable value is read at most
		// once.
		Object object = null;
		try {
			String objectStr = perferences.getString(key, "");
			if (!TextUtils.isEmpty(objectStr)) {
				byte[] objBytes = Base64.decode(objectStr.getBytes(),
						Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
				ObjectInputStream ois = new ObjectInputStream(bais);
				object = ois.readObject();
				bais.close();
				ois.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			remove(key);
			object = null;
		}
		return object;
	}

	public String getString(String key) {
		return perferences.getString(key, "");
	}

	public String getString(String key, String def) {
		return perferences.getString(key, def);
	}

	public void remove(String key) {
		SharedPreferences.Editor e = perferences.edit();
		e.remove(key);
		e.apply();
	}

	public void saveBoolean(String key, boolean value) {
		SharedPreferences.Editor e = perferences.edit();
		e.putBoolean(key, value);
		e.apply();
	}

	public void saveInt(String key, int value) {
		SharedPreferences.Editor e = perferences.edit();
		e.putInt(key, value);
		e.apply();
	}

	/**
	 * A null list leaves the stored value untouched; otherwise the whole list is written as a
	 * single JSON array string.
	 */
	public <T> void saveList(String key, List<T> values) {
		SharedPreferences.Editor editor = perferences.edit();
		if (values != null) {
			Gson gson = new Gson();
			String json = gson.toJson(values);
			editor.putString(key, json);
			editor.apply();
		}
	}

	public void saveListString(String key, List<String> values) {
		SharedPreferences.Editor editor = perferences.edit();
		// A null list is skipped, so the previous value stays in place. An empty list is stored as "[]".
		if (values != null) {
			Gson gson = new Gson();
			String json = gson.toJson(values);
			editor.putString(key, json);
			editor.apply();
		}
	}

	public void saveLong(String key, long value) {
		SharedPreferences.Editor e = perferences.edit();
		e.putLong(key, value);
		e.apply();
	}

	/**
	 * 保存对象信息
	 */
	public void saveObject(String key, Object obj) {
		// obj must be Serializable. Otherwise writeObject throws an IOException, and the key is
		// removed instead of keeping an older value.
		try {
			SharedPreferences.Editor editor = perferences.edit();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			String objectStr = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));
			editor.putString(key, objectStr);
			editor.apply();
		} catch (IOException e) {
			remove(key);
			e.printStackTrace();
		}
	}

	public void saveString(String key, String value) {
		SharedPreferences.Editor e = perferences.edit();
		e.putString(key, value);
		e.apply();
	}

}
