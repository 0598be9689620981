/* Stand-in for Baidu's route search SDK (a map server that can't be had here). */
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {
	private final List<T> mSteps = new ArrayList<T>();
	private int mDistance;
	private int mDuration;

	public List<T> getAllStep() {
		return mSteps;
	}

	/** Distance in metres. */
	public int getDistance() {
		return mDistance;
	}

	/** Duration in seconds. */
	public int getDuration() {
		return mDuration;
	}

	/** Used by the stand-in's search to build a line. */
	public void addStep(T step, int distance, int duration) {
		mSteps.add(step);
		mDistance += distance;
		mDuration += duration;
	}
}
