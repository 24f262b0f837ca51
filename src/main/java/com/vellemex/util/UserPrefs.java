/*
 * Wraps one private SharedPreferences file behind static getters and setters. Every string read
 * defaults to an empty string, and every write commits synchronously. LoginActivity stores
 * account, password, uid and key here, and MainActivityGroup and YangPinDetail read uid and key
 * back to send with later requests. isFirst and the last_version pair hold first-run state as a
 * boolean and an int.
 */
package com.vellemex.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * 保存用户信息和设置
 */
public class UserPrefs {
	private static final String NAME = "user";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private static String get(Context context, String key) {
		// Missing keys read as empty strings, never null, so callers cannot tell an unset value
		// from a saved empty one.
		return prefs(context).getString(key, "");
	}

	private static void set(Context context, String key, String value) {
		// commit writes before returning, and its success flag is not checked here.
		prefs(context).edit().putString(key, value).commit();
	}

	public static int getLastVersion(Context context) {
		// Reads 0 until setLastVersion is first called.
		return prefs(context).getInt("last_version", 0);
	}

	public static void setLastVersion(Context context, int version) {
		prefs(context).edit().putInt("last_version", version).commit();
	}

	/**
	 * 第一次调用时返回true，以后都返回false
	 */
	public static boolean isFirst(Context context) {
		// Reads true by default and then stores false, so only the first call ever returns true,
		// including across restarts, since the flag is persisted.
		boolean first = prefs(context).getBoolean("first", true);
		if (first) {
			prefs(context).edit().putBoolean("first", false).commit();
		}
		return first;
	}

	/**
	 * 保存登录或注册接口返回的用户id和key
	 */
	public static void saveUserInfo(Context context, JSONObject json) {
		set(context, "uid", json.optString("id"));
		set(context, "key", json.optString("key"));
	}

	public static String getAccount(Context context) {
		return get(context, "account");
	}

	public static void setAccount(Context context, String account) {
		set(context, "account", account);
	}

	public static String getPassword(Context context) {
		return get(context, "password");
	}

	public static void setPassword(Context context, String password) {
		set(context, "password", password);
	}

	public static String getUid(Context context) {
		return get(context, "uid");
	}

	public static String getKey(Context context) {
		return get(context, "key");
	}

	/**
	 * Written by LoginActivity.bindAccount after a successful type 1 binding, together with the
	 * screen name and token.
	 */
	public static String getSinaUid(Context context) {
		return get(context, "sina_uid");
	}

	public static void setSinaUid(Context context, String uid) {
		set(context, "sina_uid", uid);
	}

	public static String getSinaScreenName(Context context) {
		return get(context, "sina_screen_name");
	}

	public static void setSinaScreenName(Context context, String screenName) {
		set(context, "sina_screen_name", screenName);
	}

	public static String getSinaToken(Context context) {
		return get(context, "sina_token");
	}

	public static void setSinaToken(Context context, String token) {
		set(context, "sina_token", token);
	}

	public static String getQqNickname(Context context) {
		return get(context, "qq_nickname");
	}

	public static void setQqNickname(Context context, String nickname) {
		set(context, "qq_nickname", nickname);
	}

	/**
	 * The qq token, openid and openkey have getters only in this class, and each returns an empty
	 * string until something writes it.
	 */
	public static String getQqToken(Context context) {
		return get(context, "qq_token");
	}

	public static String getQqOpenId(Context context) {
		return get(context, "qq_openid");
	}

	public static String getQqOpenKey(Context context) {
		return get(context, "qq_openkey");
	}
}
