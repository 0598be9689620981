/*
 * Builds rows for a list of Job items, each showing an icon chosen by job type, the title, the
 * area name and a relative posting day. setMulJobList replaces the list and triggers a redraw;
 * getView inflates adapter_muljob only when no recycled row is offered and caches its four views
 * in a JobHolder tag. setJobContentView then fills those views, picking the icon from a fixed
 * chain of type labels and turning the job time into a day label through parseDate.
 */
package com.galdarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.javabean.Job;
import com.galdarix.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MulJobListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Job> mJobList = null;
    private DisplayImageOptions options;

	public MulJobListAdapter(Context context) {
        mContext = context;

        if (mLayoutInflater == null) {
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // Image-loading settings: default_head4 is shown while loading, for an empty URI and on
        // failure, results are cached in memory and on disk, and a zero corner radius keeps
        // corners square.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head4)
                .showImageForEmptyUri(R.drawable.default_head4)
                .showImageOnFail(R.drawable.default_head4)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }
	
	/**
	 * Passing null makes getCount return zero; otherwise the list object itself is kept and the
	 * view is told to redraw.
	 */
	public void setMulJobList(List<Job> jobList) {
    	mJobList = jobList;
    	this.notifyDataSetChanged();
    }
	
    @Override
    public int getCount() {
        return (mJobList == null) ? 0 : mJobList.size();
    }

    @Override
    public Object getItem(int position) {
        return (mJobList == null) ? null : mJobList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object objHolder = null;
        // A recycled row already holds its JobHolder in its tag, so the four findViewById
        // lookups run once per inflated row.
        if (convertView == null) {
            convertView = getContentView(position);
            objHolder = getViewHolder(convertView, position);
            
            convertView.setTag(objHolder);
        } else {
            objHolder = convertView.getTag();
        }

        setJobContentView(objHolder, position);       

        return convertView;
    }


    /**
     * Turns a yyyy-MM-dd HH:mm:ss time into 今天 (today), 昨天 (yesterday), 前天 (the day before) or the
     * plain date, counting calendar days in the device's local time. The window for today is the
     * time elapsed since local midnight, and each earlier label widens it by one day. Any parse
     * failure is caught and null is returned.
     */
    private String parseDate(String createTime, Job job) {
        String newTime = null;
        
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long sourceTime = format.parse(createTime).getTime();
            Calendar beforcalendar=Calendar.getInstance();
            // Seconds since local midnight, turned into milliseconds on the next line: at 10:00:00
            // this is 36000, then 36,000,000.
            long time_ms=beforcalendar.get(Calendar.HOUR_OF_DAY)*3600+beforcalendar.get(Calendar.MINUTE)*60+beforcalendar.get(Calendar.SECOND);
            time_ms=time_ms*1000;
            long currentTime= beforcalendar.getTimeInMillis();

            // At 10:00, a job posted 2 hours ago (7,200,000 ms) is today; one 20 hours ago
            // (72,000,000 ms) is under 122,400,000 and is yesterday; one 40 hours ago (144,000,000
            // ms) is under 208,800,000 and is the day before. A future time gives a negative gap
            // and also counts as today.
            if(currentTime-sourceTime<time_ms) {
                newTime = "今天";
            } else if(currentTime-sourceTime<86400000+time_ms) {
                newTime = "昨天";
            } else if(currentTime-sourceTime<24*60*60*1000*2+time_ms) {
                newTime = "前天";
            } else {
                // Keeps the first ten characters of the job time, the yyyy-MM-dd part of the
                // parsed pattern.
                newTime = job.getmJobTime().substring(0, 10);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return newTime;
    }
    /**
     * Expects the JobHolder tag set in getView and a position below getCount.
     */
    private void setJobContentView(Object objHolder, int position) {   	
        JobHolder jobHolder = (JobHolder) objHolder;
        final Job job = mJobList.get(position);

        // Each of the fifteen recognised type labels has its own drawable; a null or unrecognised
        // type falls through to the same qita icon used for 其他.
        String jobType = job.getmJobType();
        if("客服".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.kefu));
        } else if("演出".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.yanchu));
        } else if("模特".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.mote));
        } else if("家教".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.jiajiao));
        } else if("派单".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.paidan));
        } else if("其他".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.qita));
        } else if("安保".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.anbao));
        } else if("促销".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cuxiao));
        } else if("校内".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xiaonei));
        } else if("销售".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xiaoshou));
        } else if("设计".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sheji));
        } else if("实习".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shixi));
        } else if("文员".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wenyuan));
        } else if("翻译".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.fanyi));
        } else if("礼仪".equals(jobType)) {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.liyi));
        } else {
            jobHolder.mTitleImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.qita));
        }

        jobHolder.mTitleTextView.setText(job.getmJobTitle());
        jobHolder.mAreaTextView.setText(job.getmJobAreaName());
        
        // The job time is passed in to be parsed, and job is passed in for the plain-date
        // fallback.
        String dateStr = parseDate(job.getmJobTime(), job);
        jobHolder.mTimeTextView.setText(dateStr);
    }

    private Object getViewHolder(View convertView, int position) {

    	// Runs once per inflated row; all four ids must exist in adapter_muljob, with R.id.image
    	// being an ImageView.
    	JobHolder subjectHolder = new JobHolder();
    	
    	subjectHolder.mTitleImageView = (ImageView) convertView.findViewById(R.id.image);
    	
    	subjectHolder.mTitleTextView = (TextView) convertView.findViewById(R.id.tv_title);
    	subjectHolder.mAreaTextView = (TextView) convertView.findViewById(R.id.tv_area);
        subjectHolder.mTimeTextView = (TextView) convertView.findViewById(R.id.tv_time);

        return subjectHolder;
    }

    private View getContentView(int position) {
    	// Inflated with no parent, so the row is not attached here; the list view adds the
    	// returned view itself.
    	View view = mLayoutInflater.inflate(R.layout.adapter_muljob, null);
    	return view;
    }

    public class JobHolder {
        public ImageView mTitleImageView;

        public TextView mTitleTextView;
        public TextView mAreaTextView;
        public TextView mTimeTextView;
    }
}
