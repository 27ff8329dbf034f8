/*
 * Shows a single-choice list of ImageItems: each row has its warename, a check mark when isCheck
 * is 1 and, except for the "全部" and "所有" rows, the wareno in brackets. A tap posts a
 * BandSortWayEvent through RxBus and then updates the check flags. The update uses the previously
 * tapped position saved under the "wavepostion" preference, and the tapped position is saved there
 * afterwards. The event carries the isCheck value from before the tap, because it is sent before
 * the flags change.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.ImageItem;
import com.pelvarel.skydorder.dev.rxbus.BandSortWayEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.utils.PrefUtility;

import java.util.List;

public class VipInordeBandViewAdapter extends BaseAdapter{
	private List<ImageItem> list;
	private LayoutInflater inflater;
	private Context context;
	private String name;
	public VipInordeBandViewAdapter(Context context,List<ImageItem> imageusers){
		this.context=context;
		this.list=imageusers;
		this.inflater=LayoutInflater.from(context);
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	// 更新选中状态
	public void updateSingleStatus(int position, int isCheck, int oldPosition) {
		// A position kept from an earlier, longer list has no row to clear.
		if (oldPosition < list.size()) {
			ImageItem oldItem =list.get(oldPosition);

			oldItem.setIsCheck(0);
		}
		// Flips the given state, so 0 becomes 1 and any other value becomes 0. For example, with
		// saved position 2 and a tap on row 5 whose isCheck is 0, row 2 is set to 0 and row 5 to
		// 1.
		int toggled = (isCheck == 0 ? 1 : 0);
		Log.v("lk",toggled+"位置");
		ImageItem item= list.get(position);
		item.setIsCheck(toggled);
		list.set(position,item);
		notifyDataSetChanged();
	}

	// 更新选中状态
	public void updateSingleStatus2(int position,int isCheck) {
		// Used when the saved row is tapped again: only that row flips, so a checked row becomes
		// unchecked and the list can end with nothing checked.
		int toggled = (isCheck == 0 ? 1 : 0);
		Log.v("lk",toggled+"位置");
		ImageItem item= list.get(position);
		item.setIsCheck(toggled);
		list.set(position,item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if(list==null){
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView==null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.vipwaremband_vip_item, null);
			viewHolder.nameTxt=(TextView) convertView.findViewById(R.id.img_shop);
			viewHolder.contentTxt=(TextView) convertView.findViewById(R.id.txt_shop_name);
			viewHolder.checkView=(ImageView) convertView.findViewById(R.id.img_state_check);
			viewHolder.llom=(RelativeLayout)convertView.findViewById(R.id.rl_layout);
			viewHolder.nameTxt.setTag(position);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		 final ImageItem c = list.get(position);
		viewHolder.nameTxt.setText(c.getWarename());
		Log.v("lk",c.getIsCheck()+"位置"+position);
		// 显示选中状态
		if (c.getIsCheck() == 1) {
			viewHolder.checkView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkView.setVisibility(View.GONE);
		}
		// warename must be non-null for these comparisons; the two named rows show no bracketed
		// text.
		if (c.getWarename().equals("全部")||c.getWarename().equals("所有")) {
			viewHolder.contentTxt.setVisibility(View.GONE);
		}else {
			viewHolder.contentTxt.setVisibility(View.VISIBLE);
			viewHolder.contentTxt.setText("（上货时间: "+c.getWareno()+")");
		}
		viewHolder.llom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The previous choice comes from preferences, so it survives recreating the
				// adapter and may point past the end of a shorter new list; updateSingleStatus
				// then has no old row to clear.
				int oldPosition = PrefUtility.getInt("wavepostion", 0);
				Log.v("lk",oldPosition+"原来的位置");

				// The event goes out only when hasObservable reports a subscriber, and it carries
				// the row's rowId and its flag from before the tap.
				if (RxBus.newInstance().hasObservable()) {
					RxBus.newInstance().send(
							new BandSortWayEvent(position, c.getIsCheck(), c.getRowId()));
				}
				// The saved position defaults to 0, so the first tap on row 0 takes the same-row
				// path. With saved position 5, a tap on checked row 5 clears it, and a later tap
				// on row 5 checks it again.
				if (position==oldPosition){
					updateSingleStatus2(position,c.getIsCheck());
					Log.v("lk",c.getIsCheck()+"以前位置");
				}else {
					Log.v("lk",c.getIsCheck()+"其他位置");
					updateSingleStatus(position,c.getIsCheck(),oldPosition);
				}
				// Saved after the update so that the next tap knows which row to clear.
				PrefUtility.put("wavepostion",position);
			}
		});

		return convertView;
	}
	class ViewHolder{
		TextView nameTxt;
		TextView contentTxt;
		ImageView checkView;
		RelativeLayout llom;
	}
}
