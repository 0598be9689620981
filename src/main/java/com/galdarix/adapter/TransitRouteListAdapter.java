/*
 * Adapter that lists transit route options (Baidu map TransitRouteLine objects) using the
 * adapter_lines layout. The route list comes from setTransitRouteLineList. getView reuses recycled
 * rows, caches their three TextViews in a holder stored as the tag, and binds each row. A row's
 * title is the vehicle names taken from the step instructions and joined with "-". Its distance is
 * shown in kilometres to two decimals and its duration in hours and minutes.
 */
package com.galdarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.galdarix.ui.R;

import java.util.List;

/**
 * 公交路线列表adapter
 */
public class TransitRouteListAdapter extends BaseAdapter {
	private List<TransitRouteLine> mTransitRouteLineList = null;
	private LayoutInflater mLayoutInflater;
	private Context mContext;

	public TransitRouteListAdapter(Context context) {
		mContext = context;
		// The field is still null when the constructor runs, so the inflater is always fetched
		// from the context here.
		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	public void setTransitRouteLineList(List<TransitRouteLine> transitRouteLineList) {
		mTransitRouteLineList = transitRouteLineList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mTransitRouteLineList != null ? mTransitRouteLineList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mTransitRouteLineList != null ? mTransitRouteLineList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object objHolder;

		if (convertView == null) {
			convertView = getContentView(position);
			objHolder = getViewHolder(convertView, position);
			convertView.setTag(objHolder);
		} else {
			objHolder = convertView.getTag();
		}

		setTransitRouteLineContentView(objHolder, position);
		return convertView;
	}

	/**
	 * 设置信息
	 */
	private void setTransitRouteLineContentView(Object objHolder, int position) {
		TransitRouteLineHolder transitRouteLineHolder = (TransitRouteLineHolder) objHolder;
		TransitRouteLine transitRouteLine = mTransitRouteLineList.get(position);
		StringBuffer lineSb = new StringBuffer();
		for (int i = 0; i < transitRouteLine.getAllStep().size(); i++) {
			TransitStep step = transitRouteLine.getAllStep().get(i);
			// The list holds TransitStep elements, so this test only filters out null steps.
			if (step instanceof TransitStep) {
				String nodeTitle = step.getInstructions();
				// Only steps whose instructions contain 乘坐 count. The text after the first 乘坐 is
				// cut at the first ASCII or full-width comma and followed by "-". For example
				// "乘坐12路,经过3站" gives "12路-", and text with no comma is kept whole.
				if (nodeTitle.contains("乘坐")) {
					lineSb.append(nodeTitle.substring(
							nodeTitle.indexOf("乘坐") + 2).split("[,，]", 2)[0] + "-");
				}
			}
		}
		String line = lineSb.toString();
		// 去掉末尾的"-"
		transitRouteLineHolder.mTitleTextView.setText(line.length() > 0 ? line
				.substring(0, line.length() - 1) : line);
		// Metres become kilometres rounded to two decimals. For 12345 m: distance 12.345, dis 12,
		// round(34.5) = 35, fraction 0.35, so "约12.35公里".
		double distance = transitRouteLine.getDistance() / 1000.0;
		int dis = (int) (distance);
		double fraction = Math.round(100 * (distance - dis)) / 100.0;
		double finalDis = dis + fraction;
		transitRouteLineHolder.mDistanceTextView
				.setText(new StringBuilder("约").append(finalDis).append("公里")
						.toString());
		// Seconds split into whole hours and minutes, dropping leftover seconds. For 5430 s that
		// is 1 hour and 30 minutes.
		int hour = transitRouteLine.getDuration() / 3600;
		int minute = transitRouteLine.getDuration() % 3600 / 60;
		transitRouteLineHolder.mTimeTextView.setText(new StringBuilder("约")
				.append(hour).append("小时").append(minute).append("分")
				.toString());

	}

	/**
	 * 获取viewholder
	 */
	private Object getViewHolder(View convertView, int position) {
		TransitRouteLineHolder subjectHolder = new TransitRouteLineHolder();
		subjectHolder.mTitleTextView = (TextView) convertView
				.findViewById(R.id.tv_title);
		subjectHolder.mTimeTextView = (TextView) convertView
				.findViewById(R.id.tv_time);
		subjectHolder.mDistanceTextView = (TextView) convertView
				.findViewById(R.id.tv_distance);
		return subjectHolder;
	}

	/**
	 * getContentView
	 */
	private View getContentView(int position) {
		// With a null root, the layout parameters on the XML root are not applied.
		View view = mLayoutInflater.inflate(R.layout.adapter_lines, null);
		return view;
	}

	public class TransitRouteLineHolder {
		public TextView mTitleTextView;
		public TextView mTimeTextView;
		public TextView mDistanceTextView;
	}
}
