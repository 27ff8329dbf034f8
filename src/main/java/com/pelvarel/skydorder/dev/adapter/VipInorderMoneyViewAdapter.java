/*
 * Shows a single-choice list of price ranges as ImageItems. Each row is a checkbox labelled with
 * the warename, plus a button visible only while the item's isCheck is 1. A tap shows or hides
 * that button at once and posts a PriceSortWayEvent with the isCheck value from before the tap and
 * a range value. It then updates the flags against the position saved under "pricepostion" and
 * saves the tapped position there. Tapping the saved row toggles only that row, while tapping
 * another row clears the saved one and toggles itself.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.ImageItem;
import com.pelvarel.skydorder.dev.rxbus.PriceSortWayEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.utils.PrefUtility;

import java.util.List;

//价格区间查询
public class VipInorderMoneyViewAdapter extends BaseAdapter {
	private List<ImageItem> list;
	private LayoutInflater inflater;
	private Context context;
	private String name;
	public VipInorderMoneyViewAdapter(Context context,List<ImageItem> imageusers){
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
		// Flips the given state, so 0 becomes 1 and any other value becomes 0. With saved position
		// 1 and a tap on row 3 whose isCheck is 0, row 1 ends at 0 and row 3 at 1.
		int toggled = (isCheck == 0 ? 1 : 0);
		Log.v("lk",toggled+"位置");
		ImageItem item= list.get(position);
		item.setIsCheck(toggled);
		list.set(position, item);
		notifyDataSetChanged();

	}

	// 更新选中状态
	public void updateSingleStatus2(int position,int isCheck) {
		// Used for a repeat tap on the saved row: only this row flips, so tapping it three times
		// goes 1, 0, 1.
		int toggled = (isCheck == 0 ? 1 : 0);
		Log.v("lk",toggled+"位置");
		ImageItem item= list.get(position);
		item.setIsCheck(toggled);
		list.set(position, item);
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
			convertView = inflater.inflate(R.layout.vipwaremadd_vip_item2, null);
			viewHolder.iscb=(CheckBox) convertView.findViewById(R.id.cb_waremadd_itme);
			viewHolder.imageView=(ImageButton)convertView.findViewById(R.id.img_channelware_add_delete);
			viewHolder.iscb.setTag(position);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		 final ImageItem c = list.get(position);
		viewHolder.iscb.setText(c.getWarename());
		Log.v("lk",c.getIsCheck()+"位置"+position);
		// 显示选中状态
		if (c.getIsCheck() == 1) {
			// The checkbox and the button follow isCheck on each bind, replacing whatever state a
			// recycled row carried.
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.iscb.setChecked(true);
		} else {
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.iscb.setChecked(false);
		}
		viewHolder.iscb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Defaults to 0 when nothing is saved, so the first tap on row 0 takes the
				// same-row path.
				int oldPosition = PrefUtility.getInt("pricepostion", 0);
				Log.v("lk",oldPosition+"位置");

				// Flips the button right away from the flag before the tap; the
				// notifyDataSetChanged below then rebinds the row from the updated flag.
				if (c.getIsCheck() == 0) {
					viewHolder.imageView.setVisibility(View.VISIBLE);
				} else if (c.getIsCheck() == 1) {
					viewHolder.imageView.setVisibility(View.GONE);
				}

				// A row that was checked sends its rowId, and an unchecked row also sends its
				// rowId, except that a trimmed "所有" sends "999". So an unchecked " 所有 " gives
				// "999", while a checked one gives " 所有 ".
				String saleRange = "";
				if (c.getIsCheck()==1){
					Log.v("lk","价格以前是选中的");
					saleRange=c.getRowId();
				}else {
					if (c.getRowId().toString().trim().equals("所有")){
						saleRange = "999";
					}else {
						saleRange = c.getRowId();
					}

				}
				if (RxBus.newInstance().hasObservable()) {
					RxBus.newInstance().send(
							new PriceSortWayEvent(position, c.getIsCheck(), saleRange));
				}
				if (position==oldPosition){
					Log.v("lk",c.getIsCheck()+"以前位置");
					updateSingleStatus2(position,c.getIsCheck());
				}else {
					Log.v("lk",c.getIsCheck()+"其他位置");
					updateSingleStatus(position,c.getIsCheck(),oldPosition);
				}
				// Saved after the update so that the next tap finds the row to clear.
				PrefUtility.put("pricepostion",position);
			}
		});
		return convertView;
	}

	class ViewHolder{
		CheckBox iscb;
		ImageButton imageView;
	}
}
