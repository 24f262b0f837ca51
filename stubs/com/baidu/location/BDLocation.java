// Stand-in for the location service's SDK, which can't be had here (see LocationClient): a fix
// with its coordinates and city.
package com.baidu.location;

public class BDLocation {
	double latitude;
	double longitude;
	String city;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}
}
