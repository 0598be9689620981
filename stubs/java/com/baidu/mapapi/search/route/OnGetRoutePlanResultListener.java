/* Stand-in for Baidu's route search SDK (a map server that can't be had here). */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
	void onGetTransitRouteResult(TransitRouteResult result);
}
