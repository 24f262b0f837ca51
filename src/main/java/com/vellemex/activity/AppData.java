/*
 * Holds process-wide state on the Application object, which activities reach by casting
 * getApplication(), so they can share the login flag, avatar bitmap, location, city map and
 * version data without passing them in intents. Each setter overwrites its field, except setCitys,
 * which copies its argument. Unlike UserPrefs, nothing here is persisted, so every value returns
 * to its Java default when the process restarts.
 */
package com.vellemex.activity;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局数据：城市列表、当前城市和位置、版本信息、用户头像和登录状态
 */
public class AppData extends Application {
	// 城市名 -> 城市id
	private HashMap<String, String> citys = new HashMap<String, String>();
	private String currentCity;
	private double latitude;
	private double longitude;
	/**
	 * Compared with serverVersionCode in MainActivityGroup: a larger server code opens the upgrade
	 * dialog, e.g. 12 against 11. Both default to 0, so no dialog shows until they are set.
	 */
	private int currentVersionCode;
	private int serverVersionCode;
	private String serverVersionName;
	private String newApkUrl;
	private String newDesc;
	/**
	 * Set at login from BitmapLoader, which returns null on failure, so readers must allow a null
	 * avatar.
	 */
	private Bitmap head;
	/**
	 * Defaults to false; MainActivityGroup and YangPinDetail read it to choose between opening
	 * LoginActivity and taking the logged-in path.
	 */
	private boolean login;

	public HashMap<String, String> getCitys() {
		return citys;
	}

	public void setCitys(Map<String, String> citys) {
		// Copies into a new HashMap, so later changes to the caller's map do not reach this state,
		// while getCitys hands out the live map. A null argument throws NullPointerException.
		this.citys = new HashMap<String, String>(citys);
	}

	public String getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getCurrentVersionCode() {
		return currentVersionCode;
	}

	public void setCurrentVersionCode(int currentVersionCode) {
		this.currentVersionCode = currentVersionCode;
	}

	public int getServerVersionCode() {
		return serverVersionCode;
	}

	public void setServerVersionCode(int serverVersionCode) {
		this.serverVersionCode = serverVersionCode;
	}

	public String getServerVersionName() {
		return serverVersionName;
	}

	public void setServerVersionName(String serverVersionName) {
		this.serverVersionName = serverVersionName;
	}

	public String getNewApkUrl() {
		return newApkUrl;
	}

	public void setNewApkUrl(String newApkUrl) {
		this.newApkUrl = newApkUrl;
	}

	public String getNewDesc() {
		return newDesc;
	}

	public void setNewDesc(String newDesc) {
		this.newDesc = newDesc;
	}

	public Bitmap getHead() {
		return head;
	}

	public void setHead(Bitmap head) {
		this.head = head;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}
}
