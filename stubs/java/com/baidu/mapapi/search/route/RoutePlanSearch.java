/*
 * Stand-in for Baidu's route search SDK (a map server that can't be had here). It plans nothing:
 * it answers on the main thread with two transit lines built from the request (walk to a stop,
 * ride a bus to the destination's stop, walk to the destination); no destination, no result.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener mListener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		mListener = listener;
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		final TransitRouteResult result = new TransitRouteResult();
		if (option.to == null || option.to.place == null || option.to.place.length() == 0) {
			result.error = TransitRouteResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			String[] buses = { "1路", "2路" };
			for (int i = 0; i < buses.length; i++) {
				TransitRouteLine line = new TransitRouteLine();
				line.addStep(new TransitRouteLine.TransitStep("从" + option.from.describe() + "步行至公交站"), 300, 300);
				line.addStep(new TransitRouteLine.TransitStep("乘坐" + option.city + buses[i] + ",到达" + option.to.place + "站"),
						5000 * (i + 1), 1200 * (i + 1));
				line.addStep(new TransitRouteLine.TransitStep("步行至" + option.to.place), 200, 200);
				result.lines.add(line);
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				mListener.onGetTransitRouteResult(result);
			}
		});
		return true;
	}
}
