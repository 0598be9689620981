/* Stand-in for Baidu's route search SDK (a map server that can't be had here). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
	final LatLng location;
	final String city;
	final String place;

	private PlanNode(LatLng location, String city, String place) {
		this.location = location;
		this.city = city;
		this.place = place;
	}

	public static PlanNode withLocation(LatLng location) {
		return new PlanNode(location, null, null);
	}

	public static PlanNode withCityNameAndPlaceName(String city, String place) {
		return new PlanNode(null, city, place);
	}

	String describe() {
		if (place != null) {
			return place;
		}
		return String.format("(%.4f,%.4f)", location.latitude, location.longitude);
	}
}
