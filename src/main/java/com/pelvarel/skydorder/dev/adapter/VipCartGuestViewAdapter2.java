/*
 * Binds a list of Jxchz items to checkbox rows, each labelled with sort2 and paired with a delete
 * button that is shown only while the row is checked. getView reads each item's isCheck flag to
 * set up the row. It then installs a listener that writes the user's choice back into that same
 * item, so the state survives redraws. Each change also posts a SlideCartWayEvent on RxBus with
 * the row position, the new flag and sort1, but only when RxBus reports an observer.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.Jxchz;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SlideCartWayEvent;

import java.util.List;

public class VipCartGuestViewAdapter2 extends BaseAdapter {

	private Context mcontext;
	private String mstring;
	/**
	 * Held by reference from the caller, so items in the caller's list are changed in place when a
	 * row is toggled.
	 */
	private List<Jxchz> mOrderList;
	private LayoutInflater flater;

	public VipCartGuestViewAdapter2(Context context, List<Jxchz> orderList) {
		mcontext = context;
		mOrderList = orderList;
		flater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they stay stable only while the list order is unchanged.
		return position;
	}

	/**
	 * Caches the row's checkbox and delete button so a reused row view needs no findViewById
	 * lookups.
	 */
	class ViewHolder {
		CheckBox iscb;
		ImageButton imageView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = flater.inflate(R.layout.vipwaremadd_cart_item, null);
			viewHolder.iscb = (CheckBox) convertView
					.findViewById(R.id.cb_waremadd_itme);
			viewHolder.imageView = (ImageButton) convertView
					.findViewById(R.id.img_channelware_add_delete);
			viewHolder.iscb.setTag(position);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Row state comes from isCheck, where 1 means checked and any other value means
		// unchecked.
		final Jxchz jgfx = (Jxchz) getItem(position);
		final ViewHolder holder = viewHolder;
		viewHolder.iscb.setText(jgfx.getSort2());
		// The listener of the row a recycled view showed before is removed first, so setting the
		// state posts no event for that row.
		viewHolder.iscb.setOnCheckedChangeListener(null);
		if (jgfx.getIsCheck() == 1) {
			viewHolder.iscb.setChecked(true);
			viewHolder.imageView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iscb.setChecked(false);
			viewHolder.imageView.setVisibility(View.GONE);
		}
		viewHolder.iscb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Log.v("lk","被点击");
						// Turns the new checked state into the item's flag: true gives 1 and false
						// gives 0.
						int isCheck = 1;
						if (isChecked){
							isCheck = 1;
						}else {
							isCheck = 0;
						}
						// Writing the flag back keeps the model in step with the view, so the row
						// is drawn the same after it scrolls away and back.
						jgfx.setIsCheck(isCheck);
						if (isChecked) {
							holder.imageView.setVisibility(View.VISIBLE);

							// The event is sent only when RxBus.hasObservable() is true; otherwise
							// the change stays in the item alone. Example: unchecking row 2 sends
							// position 2 and flag 0.
							if (RxBus.newInstance().hasObservable()) {
								Log.v("lk", "被点击00");
								RxBus.newInstance().send(
										new SlideCartWayEvent(position, isCheck, jgfx.getSort1()));
							}
						} else {
							holder.imageView.setVisibility(View.GONE);

							if (RxBus.newInstance().hasObservable()) {
								Log.v("lk", "被点击011");
								RxBus.newInstance().send(
										new SlideCartWayEvent(position, isCheck, jgfx.getSort1()));
							}
						}
					}
				});

		return convertView;

	}
}
