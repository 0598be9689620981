/*
 * Lists Area items, writing each area's title into the cb_city view of the adapter_province
 * layout. The area list arrives through setAreaList, which triggers a redraw; getView inflates a
 * row only when no recycled one is offered, stores an AreaHolder as its tag, and then sets the
 * title for the current position.
 */
package com.galdarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.javabean.Area;
import com.galdarix.ui.R;

import java.util.List;

public class ProvinceListAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Null until setAreaList runs; getCount and getItem treat null as an empty list.
     */
    private List<Area> mAreaList = null;

	public ProvinceListAdapter(Context context) {
        mContext = context;

        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }
	
	/**
	 * Keeps the given list object and makes the list view query getCount and getView again; null
	 * clears the rows.
	 */
	public void setAreaList(List<Area> areaList) {
    	mAreaList = areaList;
    	this.notifyDataSetChanged();
    }
	
    @Override
    public int getCount() {
        return (mAreaList == null) ? 0 : mAreaList.size();
    }

    @Override
    public Object getItem(int position) {
        return (mAreaList == null) ? null : mAreaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object objHolder = null;
        // A recycled row already carries its AreaHolder in its tag, so cb_city is looked up
        // once per inflated row.
        if (convertView == null) {
            convertView = getContentView(position);
            objHolder = getViewHolder(convertView, position);

            convertView.setTag(objHolder);
        } else {
            objHolder = convertView.getTag();
        }

        setAreaContentView(objHolder, position);

        return convertView;
    }

    private void setAreaContentView(Object objHolder, int position) {
        AreaHolder areaHolder = (AreaHolder) objHolder;
        // The list view only asks for positions below getCount, so the list is non-null and the
        // index is in range here.
        final Area area = mAreaList.get(position);
        areaHolder.mCheckBox.setText(area.getmAreaTitle());
    }

    private Object getViewHolder(View convertView, int position) {
        AreaHolder subjectHolder = new AreaHolder();
        // The view is cast to TextView, so any TextView subclass placed under cb_city in the
        // layout works.
        subjectHolder.mCheckBox = (TextView) convertView.findViewById(R.id.cb_city);
        return subjectHolder;
    }

    private View getContentView(int position) {
    	View view = mLayoutInflater.inflate(R.layout.adapter_province, null);
    	return view;
    }

    public class AreaHolder {
        public TextView mCheckBox;
    }
}
