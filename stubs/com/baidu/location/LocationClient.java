// Stand-in for the location service's SDK, which can't be had here: start() reports once, on a
// background thread, the last known fix of Android's own LocationManager (0/0 when there is none)
// with the city that android.location.Geocoder gives for it (null when none).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

public class LocationClient {
	final Context context;
	LocationClientOption option;
	BDLocationListener listener;
	boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void start() {
		started = true;
		new Thread() {
			@Override
			public void run() {
				BDLocation location = locate();
				if (started && listener != null) {
					listener.onReceiveLocation(location);
				}
			}
		}.start();
	}

	public void stop() {
		started = false;
	}

	BDLocation locate() {
		BDLocation location = new BDLocation();
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (fix == null) {
			fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (fix == null) {
			return location;
		}
		location.latitude = fix.getLatitude();
		location.longitude = fix.getLongitude();
		try {
			List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(location.latitude, location.longitude, 1);
			if (list != null && !list.isEmpty()) {
				location.city = list.get(0).getLocality();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return location;
	}
}
