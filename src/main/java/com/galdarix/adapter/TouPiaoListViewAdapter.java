/*
 * Adapter that shows a list of SUserInfo entries, one row per entry, built from the
 * adapter_toupiao layout. setDataList swaps in the list and refreshes the list view. getView
 * inflates a row only when there is no recycled view to reuse, caches its child views in a
 * UserInfoHolder stored as the view's tag, and then calls setContentView on every pass to fill in
 * the image, name, number, vote count, money and declaration and to attach click handlers. Tapping
 * the zhuli icon passes the user id to the registered OnZhuLiClickListener. Tapping the row or the
 * head image opens UserInfoActivity with the SUserInfo under the extra "user_info".
 */
package com.galdarix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.javabean.SUserInfo;
import com.galdarix.ui.R;
import com.galdarix.ui.UserInfoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class TouPiaoListViewAdapter extends BaseAdapter {
	/**
	 * The list is held by reference, not copied; while it is null the adapter reports zero rows.
	 */
	private List<SUserInfo> mUserInfoList = null;
	/**
	 * This must be registered through setOnZhuLiClickListener before any zhuli icon is tapped,
	 * because the click handler calls it without a null check.
	 */
	private OnZhuLiClickListener mOnZhuLiClickListener = null;
	/**
	 * An Activity rather than a plain Context is needed, because rows are inflated with
	 * getLayoutInflater, details are opened with startActivity and the highlight colour is read
	 * from its resources.
	 */
	private Activity mContext;

	private DisplayImageOptions options;

	public TouPiaoListViewAdapter(Activity context) {
		mContext = context;
		// The loading drawable stands in while an image loads, when the URI is empty and when
		// loading fails. Bitmaps are cached in memory and on disk, EXIF orientation is honoured,
		// and a RoundedBitmapDisplayer radius of 0 leaves the corners square.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	/**
	 * Only the reference is stored. Changes made to the same list later show up only after another
	 * notifyDataSetChanged.
	 */
	public void setDataList(List<SUserInfo> userInfoList) {
		mUserInfoList = userInfoList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mUserInfoList != null ? mUserInfoList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mUserInfoList != null ? mUserInfoList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when the list content changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder = null;
		// A recycled row already carries its holder as its tag, so inflation and findViewById run
		// once per row view.
		if (convertView == null) {
			convertView = getContentView(position, parent);
			holder = getViewHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = convertView.getTag();
		}

		// This runs on every call, so a recycled row is overwritten with the data for its new
		// position.
		setContentView(holder, position);
		return convertView;
	}

	/**
	 * 设置信息
	 */
	private void setContentView(Object objHolder, int position) {
		final UserInfoHolder userInfoHolder = (UserInfoHolder) objHolder;
		// The position must be within the current list; getView is only asked for positions below
		// getCount.
		final SUserInfo userInfo = mUserInfoList.get(position);
		String imgUrl = userInfo.getmToupiaoImg();
		// A null or empty URL cancels any load still pending for this recycled ImageView, so a
		// previous row's image cannot land on top of the placeholder.
		if (imgUrl != null && !imgUrl.equals("")) {
			ImageLoader.getInstance().displayImage(imgUrl,
					userInfoHolder.mHeadImageView, options);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(userInfoHolder.mHeadImageView);
			userInfoHolder.mHeadImageView.setImageResource(R.drawable.loading);
		}
		userInfoHolder.mNameTextView.setText(userInfo.getmUserName());
		userInfoHolder.mSnTextView.setText(new StringBuilder("编号:").append(
				userInfo.getmToupiaoId()).toString());
		userInfoHolder.mZhuLiTextView.setText(new StringBuilder("获得助力:")
				.append(userInfo.getmPiaoNum()).toString());
		// setTextColor reads the text already set, so it has to run after setText.
		setTextColor(userInfoHolder.mZhuLiTextView);
		userInfoHolder.mMoneyTextView.setText(new StringBuilder("助学金 :").append(
				userInfo.getmMoneyNum()).toString());
		setTextColor(userInfoHolder.mMoneyTextView);
		userInfoHolder.mXuanyanTextView.setText(new StringBuilder("活动宣言:")
				.append(userInfo.getmXuanyan()).toString());
		// The listeners are recreated on each bind so they capture this position's userInfo and
		// replace the ones left from the row's previous position.
		userInfoHolder.mZhuliImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int toUserId = userInfo.getmUserId();
				mOnZhuLiClickListener.onClick(toUserId);
			}
		});
		userInfoHolder.mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UserInfoActivity.class);
				// putExtra only accepts SUserInfo here if it is Serializable or Parcelable.
				intent.putExtra("user_info", userInfo);
				mContext.startActivity(intent);
			}
		});

		userInfoHolder.mHeadImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UserInfoActivity.class);
				intent.putExtra("user_info", userInfo);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 标签部分显示黑色，数值部分显示橙色
	 */
	private void setTextColor(TextView textView) {
		// Colours by fixed character offsets: 0 to 4 black, 5 to the trimmed length orange, with
		// index 4 left default. For "获得助力:12", 获得助力 is black, the colon keeps its default colour
		// and "12" is orange. For "助学金 :300", 助学金 and the space are black and "300" is orange. The
		// trimmed text must be at least five characters long, since a span's end cannot come
		// before its start.
		SpannableStringBuilder stylepasss = new SpannableStringBuilder(
				textView.getText().toString());
		ForegroundColorSpan oranget = new ForegroundColorSpan(mContext
				.getResources().getColor(R.color.co));
		ForegroundColorSpan blackt = new ForegroundColorSpan(Color.BLACK);
		int len = textView.getText().toString().trim().length();
		stylepasss.setSpan(blackt, 0, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stylepasss.setSpan(oranget, 5, len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		textView.setText(stylepasss);
	}

	/**
	 * 获取viewholder
	 */
	private Object getViewHolder(View convertView, int position) {

		// A holder is built once per inflated row and reused through the view tag.
		UserInfoHolder userInfoHolder = new UserInfoHolder();
		userInfoHolder.mHeadImageView = (ImageView) convertView
				.findViewById(R.id.image);
		userInfoHolder.mNameTextView = (TextView) convertView
				.findViewById(R.id.tv_name);
		userInfoHolder.mSnTextView = (TextView) convertView
				.findViewById(R.id.tv_title);
		userInfoHolder.mZhuLiTextView = (TextView) convertView
				.findViewById(R.id.tv_zhuli_num);
		userInfoHolder.mMoneyTextView = (TextView) convertView
				.findViewById(R.id.tv_money);
		userInfoHolder.mXuanyanTextView = (TextView) convertView
				.findViewById(R.id.tv_xuanyan);
		userInfoHolder.mZhuliImageView = (ImageView) convertView
				.findViewById(R.id.iv_zhuli);
		userInfoHolder.mLayout = (LinearLayout) convertView
				.findViewById(R.id.rlWhole);
		return userInfoHolder;
	}

	public void setOnZhuLiClickListener(
			OnZhuLiClickListener onZhuLiClickListener) {
		mOnZhuLiClickListener = onZhuLiClickListener;
	}

	/**
	 * getContentView
	 */
	private View getContentView(int position, ViewGroup parent) {
		// Inflating against the parent with attachToRoot false keeps the layout parameters from
		// the XML root and leaves attaching the row to the list.
		View view = mContext.getLayoutInflater().inflate(
				R.layout.adapter_toupiao, parent, false);

		return view;
	}

	public class UserInfoHolder {
		public ImageView mHeadImageView;
		public TextView mSnTextView;
		public TextView mNameTextView;
		public TextView mZhuLiTextView;
		public TextView mMoneyTextView;
		public TextView mXuanyanTextView;
		public ImageView mZhuliImageView;
		public LinearLayout mLayout;
	}

	/**
	 * Receives the id of the user whose zhuli icon was tapped.
	 */
	public interface OnZhuLiClickListener {
		void onClick(int toUserId);
	}

}
