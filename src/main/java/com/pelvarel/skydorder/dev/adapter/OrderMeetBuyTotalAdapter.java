/*
 * Shows one row per Kcjgfx item with its skc, sort name, retail, number and number ratio as text.
 * getView formats these numeric strings for display: zero values become "0" (or "0.00" for the
 * ratio) and switch a text to the common_underline colour, and decimals lose their trailing zeros.
 * updateData and updateNumberStatus change the data and then redraw through notifyDataSetChanged.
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

public class OrderMeetBuyTotalAdapter extends BaseAdapter {
	private Context context;
	/**
	 * These are scratch fields that each getView call overwrites for the row it binds.
	 */
	private String number,retail,numberRatio;
	private List<Kcjgfx> list;
	private LayoutInflater flater;

	public OrderMeetBuyTotalAdapter(Context context, List<Kcjgfx> list) {
		this.context = context;
		this.list = list;
		flater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list throws here, so updateData must never be given null.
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
	public void updateData(List<Kcjgfx> data) {
		list = data;
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	public void updateNumberStatus(int position, int number,String retail) {
		// The item is edited in place, and the set call puts the same object back at the same
		// position.
		Kcjgfx item = list.get(position);
		// The number is stored as a string, for example number 12 becomes "12".
		item.setNumber(String.valueOf(number));
		item.setRetail(""+retail);
		list.set(position, item);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// a new row view is inflated every time
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			convertView = flater.inflate(
					R.layout.activity_ordermeet_buytotalitem, null);
			viewHolder.sortTxt = (TextView) convertView.findViewById(R.id.sortname);
			viewHolder.companyTxt = (TextView) convertView.findViewById(R.id.sortNum);
			viewHolder.numberTxt = (TextView) convertView.findViewById(R.id.textView6d);
			viewHolder.numberRadioTxt = (TextView) convertView.findViewById(R.id.textView7);
			viewHolder.retailTxt = (TextView) convertView.findViewById(R.id.textView8);

			viewHolder.sortTxt.setTag(position);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Kcjgfx goods = list.get(position);
		viewHolder.sortTxt.setText(goods.getSkc());
		// An empty sort name hides companyTxt instead of showing a blank line; a null sort name
		// throws here.
		if (goods.getSortName().equals("")) {
			viewHolder.companyTxt.setVisibility(View.GONE);
		} else {
			viewHolder.companyTxt.setText(goods.getSortName());
		}
		number = goods.getNumber();
		retail = goods.getRetail();
		numberRatio = goods.getNumberRatio();

		// 售价
		if (retail.equals("0.00") || retail.equals("0")) {
			retail = "0";
			viewHolder.numberTxt.setTextColor(context.getResources().getColor(R.color.common_underline));
		} else {
			// Trailing zeros are stripped only when a dot comes after the first character. For
			// example, "12.50" becomes "12.5", and "12.00" becomes "12." and then "12"; a whole
			// number such as "120" keeps its zeros.
			if (retail.indexOf(".") > 0) {
				retail = retail.replaceAll("0+?$", "");// 去掉多余的0
				retail = retail.replaceAll("[.]$", "");// 如最后一位是.则去掉
			}
		}
		viewHolder.numberRadioTxt.setText(retail);
		// A zero ratio is shown as "0.00" and recoloured; any other ratio is shown as it is.
		if (numberRatio.equals("0.00") || numberRatio.equals("0")) {
			numberRatio = "0.00";
			viewHolder.retailTxt.setTextColor(context.getResources().getColor(R.color.common_underline));
		}
		viewHolder.retailTxt.setText(numberRatio);

		// 商品数量
		if (number.equals("0.00") || number.equals("0")) {
			number = "0";
			viewHolder.numberTxt.setTextColor(context.getResources().getColor(R.color.common_underline));
		} else {
			// Same rule as for retail: "3.10" becomes "3.1" and "0.50" becomes "0.5", while "0.00"
			// and "0" never reach this branch.
			if (number.indexOf(".") > 0) {
				number = number.replaceAll("0+?$", "");// 去掉多余的0
				number = number.replaceAll("[.]$", "");// 如最后一位是.则去掉
			}
		}
		viewHolder.numberTxt.setText(number);
		return convertView;
	}

	class ViewHolder {
		TextView sortTxt;
		TextView companyTxt;
		TextView numberTxt;
		TextView numberRadioTxt;
		TextView retailTxt;
	}
}
