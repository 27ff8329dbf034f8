/*
 * Shows Kcjgfx records as category rows with a name, a piece count in 件, a two-decimal percentage
 * and a background colour chosen by the record's lock tag. Unlike the other type adapters it keeps
 * no selection state. It offers only updateData() to swap lists and clear() to empty the stored
 * list, which is the caller's own. Both methods call notifyDataSetChanged() to redraw the rows.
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

import java.text.DecimalFormat;
import java.util.List;

public class VipOrderTypePriceAdapter extends BaseAdapter {

	private LayoutInflater flater;
	private List<Kcjgfx> list;
	private Context context;

	public VipOrderTypePriceAdapter(Context context, List<Kcjgfx> list) {
		this.context = context;
		this.list = list;
		this.flater = LayoutInflater.from(context);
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

	public void updateData(List<Kcjgfx> list) {
		this.list = list;
		notifyDataSetChanged();
	}


	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// viewHolder is null at this point on every call, so activity_viptype_item is inflated for
		// each row and convertView is never reused.
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			convertView = flater.inflate(
					R.layout.activity_viptype_item, null);

			viewHolder.nameTxt = (TextView) convertView.findViewById(R.id.sortname);
			viewHolder.numberTxt = (TextView) convertView.findViewById(R.id.number);
			viewHolder.rateTxt = (TextView) convertView.findViewById(R.id.number1);
			viewHolder.yanse=convertView.findViewById(R.id.yanse);


			viewHolder.nameTxt.setTag(position);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Kcjgfx kcjgfx = list.get(position);
		// Integer.valueOf needs getLockedTag() to hold an integer string or it throws; tags n and
		// n+5, for n from 1 to 5, share one colour, so 4 and 9 both give bg_color4, and anything
		// else gets base_namediscribe.
		if(Integer.valueOf(kcjgfx.getLockedTag()) == 1 ||Integer.valueOf(kcjgfx.getLockedTag()) == 6 ){
			viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.base_infenxi));
		}else if(Integer.valueOf(kcjgfx.getLockedTag()) == 2 ||Integer.valueOf(kcjgfx.getLockedTag()) == 7 ){
			viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.bg_color2));
		}else if(Integer.valueOf(kcjgfx.getLockedTag()) == 3 ||Integer.valueOf(kcjgfx.getLockedTag()) == 8 ){
			viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.bg_color3));
		}else if(Integer.valueOf(kcjgfx.getLockedTag()) == 4 ||Integer.valueOf(kcjgfx.getLockedTag()) == 9 ){
			viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.bg_color4));
		}else if(Integer.valueOf(kcjgfx.getLockedTag()) == 5 ||Integer.valueOf(kcjgfx.getLockedTag()) == 10 ){
			viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.bg_color5));
		}else{
			viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.base_namediscribe));
		}

		viewHolder.nameTxt.setText(kcjgfx.getSortName());
		viewHolder.numberTxt.setText(kcjgfx.getNumberRatio()+"件");
// Rounding is half-even, so 0.375 formats as "0.38".
DecimalFormat df = new DecimalFormat("#0.00"); //保留两位小数

		// getRetailRatio must parse as a double; "0.5" shows as "0.50%".
		String rateCurr =df.format(Double.parseDouble(kcjgfx.getRetailRatio()));
			viewHolder.rateTxt.setText(rateCurr+"%");


		return convertView;

	}

	/**
	 * Holds the four child views looked up once per inflation.
	 */
	class ViewHolder {
		TextView nameTxt;
		TextView numberTxt;
		TextView rateTxt;
		View yanse;
	}

}
