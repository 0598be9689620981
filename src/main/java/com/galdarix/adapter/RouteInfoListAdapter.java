/*
 * Lists the steps of one map route line as rows of instruction text. setRouteLine stores a
 * RouteLine and asks for a redraw; getCount, getItem and the row filler each read the step list
 * through getAllStep rather than caching it. For each row the step is tested against the driving,
 * walking and transit step types to get its instructions, which go into the tv_title view of
 * adapter_lines_info.
 */
package com.galdarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.galdarix.ui.R;

public class RouteInfoListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Null until setRouteLine runs; a null route means zero rows.
     */
    private RouteLine mRouteLine = null;

	public RouteInfoListAdapter(Context context) {
        mContext = context;

        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }
	
	public void setRouteLine(RouteLine route) {
        mRouteLine = route;
    	this.notifyDataSetChanged();
    }
	
    @Override
    public int getCount() {
        // Row count is the size of the route's step list, fetched again on every call.
        return (mRouteLine == null) ? 0 : mRouteLine.getAllStep().size();
    }

    @Override
    public Object getItem(int position) {
        return (mRouteLine == null) ? null : mRouteLine.getAllStep().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object objHolder = null;
        // A recycled row already carries its RouteStepHolder in its tag, so tv_title is looked
        // up once per inflated row.
        if (convertView == null) {
            convertView = getContentView(position);
            objHolder = getViewHolder(convertView, position);

            convertView.setTag(objHolder);
        } else {
            objHolder = convertView.getTag();
        }

        setRouteStepContentView(objHolder, position);

        return convertView;
    }

    private void setRouteStepContentView(Object objHolder, int position) {
        RouteStepHolder routeStepHolder = (RouteStepHolder) objHolder;
        // The step is held as Object because it is tested below against three concrete step
        // classes.
        final Object step = mRouteLine.getAllStep().get(position);
        String nodeTitle = null;
        // Each of the three step classes has its own getInstructions; a step of any other type
        // leaves nodeTitle null, and that null goes into setText.
        if (step instanceof DrivingRouteLine.DrivingStep) {
            nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
        } else if (step instanceof WalkingRouteLine.WalkingStep) {
            nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
        } else if (step instanceof TransitRouteLine.TransitStep) {
            nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
        }
        routeStepHolder.mTitleTextView.setText(nodeTitle);
    }

    private Object getViewHolder(View convertView, int position) {

    	RouteStepHolder subjectHolder = new RouteStepHolder();
        subjectHolder.mTitleTextView = (TextView) convertView.findViewById(R.id.tv_title);
        return subjectHolder;
    }

    private View getContentView(int position) {
    	// Inflated with no parent; the list view attaches the returned row itself.
    	View view = mLayoutInflater.inflate(R.layout.adapter_lines_info, null);
    	return view;
    }

    public class RouteStepHolder {
        public TextView mTitleTextView;
    }
}
