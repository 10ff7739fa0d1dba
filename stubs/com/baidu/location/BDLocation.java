// Stand-in for Baidu location's com.baidu.location.BDLocation (a device, served by no registry):
// one fix as the stand-in LocationClient reports it.
package com.baidu.location;

public class BDLocation {
	private final int locType;
	private final String city;
	private final String addrStr;
	private final double latitude;
	private final double longitude;

	BDLocation(int locType, String city, String addrStr, double latitude, double longitude) {
		this.locType = locType;
		this.city = city;
		this.addrStr = addrStr;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** 161 for a network fix (as the app compares it); another code when no fix was had. */
	public int getLocType() {
		return locType;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
