/* Stand-in for Baidu's route search SDK (a map server that can't be had here). */
package com.baidu.mapapi.search.core;

public class RouteStep {
	protected String instructions;

	public String getInstructions() {
		return instructions;
	}
}
