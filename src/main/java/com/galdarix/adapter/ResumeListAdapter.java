/*
 * Shows one row per ResumeInfo, naming who sent it by wrapping the sender's user name in a fixed
 * Chinese sentence in the tv_information_item view of adapter_resume_list. setResumeInfoList swaps
 * the list and asks for a redraw; getView reuses a recycled row's ResumeInfoHolder or inflates a
 * row and creates one, then fills it.
 */
package com.galdarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.javabean.ResumeInfo;
import com.galdarix.ui.R;

import java.util.List;

public class ResumeListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Null until setResumeInfoList runs; null counts as zero rows.
     */
    private List<ResumeInfo> mResumeInfoList = null;

	public ResumeListAdapter(Context context) {
        mContext = context;

        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }
	
	/**
	 * Keeps the caller's list object and makes the list view ask for its rows again.
	 */
	public void setResumeInfoList(List<ResumeInfo> subjectList) {
    	mResumeInfoList = subjectList;
    	this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mResumeInfoList == null) ? 0 : mResumeInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return (mResumeInfoList == null) ? null : mResumeInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object objHolder = null;
        // A recycled row already carries its ResumeInfoHolder in its tag, so the text view is
        // looked up once per inflated row.
        if (convertView == null) {
            convertView = getContentView(position);
            objHolder = getViewHolder(convertView, position);

            convertView.setTag(objHolder);
        } else {
            objHolder = convertView.getTag();
        }

        setResumeInfoContentView(objHolder, position);

        return convertView;
    }

    private void setResumeInfoContentView(Object objHolder, int position) {
        ResumeInfoHolder subjectHolder = (ResumeInfoHolder) objHolder;
        ResumeInfo subject = mResumeInfoList.get(position);

        // For a null element setText is skipped, so a recycled row keeps its last text.
        if(subject != null) {
            // For a user name abc this reads 来自'abc'投递的简历, a resume sent by abc, with the name
            // quoted between fixed prefix and suffix; a null name is concatenated as the text
            // null.
            subjectHolder.mInformationItemTextView.setText("来自'" + subject.getmResumeUserName() + "'投递的简历");
        }
    }

    private Object getViewHolder(View convertView, int position) {
    	ResumeInfoHolder subjectHolder = new ResumeInfoHolder();
    	subjectHolder.mInformationItemTextView = (TextView) convertView.findViewById(R.id.tv_information_item);
        return subjectHolder;
    }

    private View getContentView(int position) {
    	View view = mLayoutInflater.inflate(R.layout.adapter_resume_list, null);
    	return view;
    }
    
    public class ResumeInfoHolder {
    	public TextView mInformationItemTextView;
    }
}
