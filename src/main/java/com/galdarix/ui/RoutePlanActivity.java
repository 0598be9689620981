/*
 * Plans public-transit routes with the Baidu route search, from the stored current position to an
 * address passed in the intent. onCreate sets up two lists, one for candidate routes and one for
 * the steps of a single route, and starts the search. The search answers asynchronously in
 * onGetTransitRouteResult, which keeps the returned lines and fills the route list. Tapping a
 * route hands that line to the step adapter and replaces the route list with the step list.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.galdarix.adapter.RouteInfoListAdapter;
import com.galdarix.adapter.TransitRouteListAdapter;
import com.galdarix.common.OrdinaryCommonDefines;
import com.galdarix.utils.SharedPreferenceUtils;

import java.util.List;

/**
 * 从当前位置到职位地址的公交路线，点一条路线显示它的每一步
 */
public class RoutePlanActivity extends Activity implements View.OnClickListener,
		OnGetRoutePlanResultListener {
	/**
	 * Holds this activity as the Context for the adapters, preference lookups and toasts.
	 */
	private Context mContext = this;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	private ImageView mBackImageView;
	private ListView mRouteListView;
	private ListView mStepListView;
	private TransitRouteListAdapter mTransitRouteListAdapter;
	private RouteInfoListAdapter mRouteInfoListAdapter;
	/**
	 * Set only by a successful search result. The item click indexes into it, so it must be the
	 * same list the route adapter shows.
	 */
	private List<TransitRouteLine> mRouteLines;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.addActivity(this);
		setContentView(R.layout.activity_route_plan);
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mRouteListView = (ListView) findViewById(R.id.lv_routes);
		mStepListView = (ListView) findViewById(R.id.lv_steps);
		mTransitRouteListAdapter = new TransitRouteListAdapter(mContext);
		mRouteInfoListAdapter = new RouteInfoListAdapter(mContext);
		mRouteListView.setAdapter(mTransitRouteListAdapter);
		mStepListView.setAdapter(mRouteInfoListAdapter);
		mBackImageView.setOnClickListener(this);
		mRouteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position maps directly into mRouteLines because the route adapter was given that
				// same list.
				mRouteInfoListAdapter.setRouteLine(mRouteLines.get(position));
				// Only one list is visible at a time; the back image leaves the screen instead of
				// returning to the route list.
				mRouteListView.setVisibility(View.GONE);
				mStepListView.setVisibility(View.VISIBLE);
			}
		});

		// The city stored in shared preferences scopes both the transit search and the lookup of
		// the destination's name.
		String city = mSharedPreferenceUtils.getCityName(mContext);
		String address = getIntent().getStringExtra(OrdinaryCommonDefines.ADDRESS);
		RoutePlanSearch search = RoutePlanSearch.newInstance();
		search.setOnGetRoutePlanResultListener(this);
		// The start point comes from the static coordinates, which are 0.0, 0.0 if nothing has
		// written them yet.
		PlanNode stNode = PlanNode.withLocation(new LatLng(MainApplication.lat, MainApplication.lon));
		// The destination is resolved by place name inside that city, not by coordinates.
		PlanNode enNode = PlanNode.withCityNameAndPlaceName(city, address);
		// The search runs asynchronously; its result comes back through this activity as the
		// registered listener.
		search.transitSearch(new TransitRoutePlanOption().from(stNode).city(city).to(enNode));
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// A null result or any error code only shows a toast, leaving mRouteLines and the route
		// list unchanged.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		mRouteLines = result.getRouteLines();
		mTransitRouteListAdapter.setTransitRouteLineList(mRouteLines);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}
}
