/* Stand-in for Baidu's location SDK (a device service that can't be had here): a position fix. */
package com.baidu.location;

public class BDLocation {
	double latitude;
	double longitude;
	String province;
	String city;
	String cityCode;
	String district;
	String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
