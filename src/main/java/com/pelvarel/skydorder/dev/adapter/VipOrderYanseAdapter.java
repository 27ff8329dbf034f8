/*
 * Fills a list of rows, one per Kcjgfx item, each showing a sort name, a count and a percentage
 * next to a coloured block. getView picks the block's colour from the item's locked tag. The list
 * is held by reference and can be swapped with updateData or emptied with clear, and both ask the
 * attached view to redraw.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;

import java.util.List;

public class VipOrderYanseAdapter extends BaseAdapter {
	private LayoutInflater flater;
	private Context context;
	private List<Kcjgfx> list;

	public VipOrderYanseAdapter(Context context, List<Kcjgfx> list) {
		this.context = context;
		this.list = list;
		flater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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

	/**
	 * Replaces the held list reference instead of copying into it, then redraws. Later changes
	 * made to the passed list show on the next redraw.
	 */
	public void updateData(List<Kcjgfx> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Empties the list object itself, so anyone else holding that same list sees it emptied too.
	 */
	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row view is always inflated; recycled views are not reused
		if (true) {
			viewHolder = new ViewHolder();
			convertView = flater.inflate(R.layout.activity_viptype_item, null);
			viewHolder.nameTxt = (TextView) convertView.findViewById(R.id.sortname);
			viewHolder.numberTxt = (TextView) convertView.findViewById(R.id.number);
			viewHolder.rateTxt = (TextView) convertView.findViewById(R.id.number1);
			viewHolder.yanse = convertView.findViewById(R.id.yanse);
			viewHolder.nameTxt.setTag(position);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Kcjgfx jgfx = list.get(position);
		// Tags pair up five apart, and each pair shares a colour: 1 and 6 use base_infenxi, 2 and
		// 7 use bg_color2, and so on up to 5 and 10 with bg_color5. Any other value, such as 0 or
		// 11, falls through to base_namediscribe. For a tag of 7 the first test fails and the
		// second matches, giving bg_color2.
		if (Integer.valueOf(jgfx.getLockedTag()) == 1 || Integer.valueOf(jgfx.getLockedTag()) == 6) {
			viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.base_infenxi));
		} else {

			if (Integer.valueOf(jgfx.getLockedTag()) == 2 || Integer.valueOf(jgfx.getLockedTag()) == 7) {
				viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.bg_color2));
			} else {

				if (Integer.valueOf(jgfx.getLockedTag()) == 3 || Integer.valueOf(jgfx.getLockedTag()) == 8) {
					viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.bg_color3));

				} else {

					if (Integer.valueOf(jgfx.getLockedTag()) == 4 || Integer.valueOf(jgfx.getLockedTag()) == 9) {
						viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.bg_color4));
					} else {
						if (Integer.valueOf(jgfx.getLockedTag()) == 5 || Integer.valueOf(jgfx.getLockedTag()) == 10) {
							viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.bg_color5));
						} else {
							viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.base_namediscribe));
						}
					}
				}
			}
		}
		viewHolder.nameTxt.setText(jgfx.getSortName());
		// The count column shows the raw ratio value with a unit suffix appended.
		viewHolder.numberTxt.setText(jgfx.getNumberRatio() + "件");
		// The rate column is the item's share with a percent sign appended.
		viewHolder.rateTxt.setText(jgfx.getRetailRatio() + "%");
		return convertView;
	}

	class ViewHolder {
		TextView nameTxt;
		TextView numberTxt;
		TextView rateTxt;
		View yanse;
	}

}
