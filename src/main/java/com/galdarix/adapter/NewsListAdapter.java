/*
 * Supplies a list view with one text row per Informations item, showing its title in the
 * tv_information_item view of the adapter_news layout. setInformationsList swaps in a new list and
 * requests a redraw; getView reuses a recycled row's InformationsHolder tag when one is offered,
 * and otherwise inflates a row and creates the holder once.
 */
package com.galdarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.javabean.Informations;
import com.galdarix.ui.R;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Null until setInformationsList runs; getCount reports zero rows for null.
     */
    private List<Informations> mInformationsList = null;

	public NewsListAdapter(Context context) {
        mContext = context;

        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }
	
	public void setInformationsList(List<Informations> subjectList) {
    	mInformationsList = subjectList;
    	this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mInformationsList == null) ? 0 : mInformationsList.size();
    }

    @Override
    public Object getItem(int position) {
        return (mInformationsList == null) ? null : mInformationsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object objHolder = null;
        // Only a fresh row needs findViewById; a recycled row already carries its
        // InformationsHolder as its tag.
        if (convertView == null) {
            convertView = getContentView(position);
            objHolder = getViewHolder(convertView, position);

            convertView.setTag(objHolder);
        } else {
            objHolder = convertView.getTag();
        }

        setInformationsContentView(objHolder, position);

        return convertView;
    }

    private void setInformationsContentView(Object objHolder, int position) {
        InformationsHolder subjectHolder = (InformationsHolder) objHolder;
        Informations subject = mInformationsList.get(position);

        // For a null element setText is skipped, so a recycled row keeps whatever title it last
        // showed.
        if(subject != null) {
            subjectHolder.mInformationItemTextView.setText(subject.getmInformationsTitle());
        }
    }

    private Object getViewHolder(View convertView, int position) {
    	InformationsHolder subjectHolder = new InformationsHolder();
    	subjectHolder.mInformationItemTextView = (TextView) convertView.findViewById(R.id.tv_information_item);
        return subjectHolder;
    }

    private View getContentView(int position) {
    	// Inflated with no parent; the list view attaches the returned row itself.
    	View view = mLayoutInflater.inflate(R.layout.adapter_news, null);
    	return view;
    }
    
    public class InformationsHolder {
    	public TextView mInformationItemTextView;
    }
}
