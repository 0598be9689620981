/*
 * Feeds a list view one row per MulJobCategory, showing each category's title in the tv_city view
 * of the adapter_category layout. The owner supplies the list through setCategoryList, which swaps
 * the reference and asks the view to redraw; until then getCount is zero. getView inflates a row
 * only when no recycled one is offered, builds its CategoryHolder once, then fills it for the
 * current position.
 */
package com.galdarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.javabean.MulJobCategory;
import com.galdarix.ui.R;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Null until setCategoryList is called; getCount and getItem treat null as an empty list.
     */
    private List<MulJobCategory> mCategoryList = null;
    private boolean flag = false;

    private OnSelectClickListener mOnSelectClickListener = null;
    /**
     * Keeps one listener at a time; a later call replaces the earlier one.
     */
    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener){
        mOnSelectClickListener = onSelectClickListener;
    }

	public CategoryListAdapter(Context context) {
        mContext = context;

        // The field is always null in a fresh instance, so the inflater is fetched once here and
        // reused for every row.
        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }
	
	/**
	 * Holds the caller's list object itself; notifyDataSetChanged makes the list view call
	 * getCount and getView again.
	 */
	public void setCategoryList(List<MulJobCategory> categoryList) {
    	mCategoryList = categoryList;
    	this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mCategoryList == null) ? 0 : mCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return (mCategoryList == null) ? null : mCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not tied to a category and shift when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object objHolder = null;
        // A recycled row already carries its CategoryHolder in its tag, so findViewById runs
        // once per inflated row.
        if (convertView == null) {
            convertView = getContentView(position);
            objHolder = getViewHolder(convertView, position);

            convertView.setTag(objHolder);
        } else {
            objHolder = convertView.getTag();
        }

        setCategoryContentView(objHolder, position);

        return convertView;
    }

    /**
     * The cast holds because every tag set by getView is a CategoryHolder; the list view only asks
     * for positions below getCount, so the index stays within the list.
     */
    private void setCategoryContentView(Object objHolder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) objHolder;
        final MulJobCategory category = mCategoryList.get(position);
        categoryHolder.mJobType.setText(category.getmCategoryTitle());
    }

    private Object getViewHolder(View convertView, int position) {
        CategoryHolder subjectHolder = new CategoryHolder();
        subjectHolder.mJobType = (TextView) convertView.findViewById(R.id.tv_city);
        return subjectHolder;
    }

    private View getContentView(int position) {
    	View view = mLayoutInflater.inflate(R.layout.adapter_category, null);
    	return view;
    }

    public class CategoryHolder {
        public TextView mJobType;
    }

    public interface OnSelectClickListener{
        void onSelectClick(MulJobCategory category);
    }
}
