/* Stand-in for Baidu's route search SDK (a map server that can't be had here). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
	public static class DrivingStep extends RouteStep {
		public DrivingStep(String instructions) {
			this.instructions = instructions;
		}
	}
}
