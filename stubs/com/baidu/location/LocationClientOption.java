// Stand-in for the location service's SDK, which can't be had here: the options are kept, and
// LocationClient reports one fix whatever they say.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String addrType;
	String coorType;
	String productName;
	int scanSpan;
	int priority;
	int poiNumber;

	public void a(boolean openGps) {
		this.openGps = openGps;
	}

	public void b(String addrType) {
		this.addrType = addrType;
	}

	public void a(String coorType) {
		this.coorType = coorType;
	}

	public void c(String productName) {
		this.productName = productName;
	}

	public void a(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void b(int priority) {
		this.priority = priority;
	}

	public void c(int poiNumber) {
		this.poiNumber = poiNumber;
	}
}
