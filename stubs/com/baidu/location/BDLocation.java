// Stand-in for the location service's SDK, which can't be had here (see LocationClient): a fix
// with its time, coordinates, city and address.
package com.baidu.location;

public class BDLocation {
	String time;
	int locType;
	double latitude;
	double longitude;
	String city;
	String address;

	public String d() {
		return time;
	}

	public double a() {
		return latitude;
	}

	public double b() {
		return longitude;
	}

	public int e() {
		return locType;
	}

	public String f() {
		return city;
	}

	public String g() {
		return address;
	}
}
