/*
 * Lists Kcjgfx rows as order entries with a check box, an id, number and ratio texts, and two tap
 * targets that open the same cart screen. Check state comes from the row's locked tag, which
 * updateItem changes before forcing a redraw. updateNumberStatus and updateData do the same for
 * the amounts and for the whole list. Row views are recycled through the ViewHolder stored in each
 * view's tag.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.VipInOrderPersonalCartActivity;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.utils.AppUtility;

import java.util.List;

/**
 * 待配货订单详情适配器
 * 
 */
public class VipOrderMeetSortAdapter2 extends BaseAdapter {

	private List<Kcjgfx> list;
	private Context context;

	

	private LayoutInflater flater;
	private String number;
	private String retail;
	private String numberRatio;
	private String time;

	/**
	 * Keeps the given list itself, so clear() and the update methods change the caller's data
	 * directly.
	 */
	public VipOrderMeetSortAdapter2(Context context, List<Kcjgfx> list) {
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

	public void clear() {
		list.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * 锁定标记的改变
	 * 
	 * @param position
	 * @param value
	 */
	public void updateItem(int position, String value) {
		Kcjgfx jgfx = list.get(position);
		jgfx.setLockedTag(value);
		list.set(position, jgfx);
		notifyDataSetChanged();
	}
	
	/**
	 * Concatenation stores a null number or retail as the text "null".
	 */
	public void updateNumberStatus(int position, String number, String retail) {
		Kcjgfx jgfx = list.get(position);
		jgfx.setNumber(""+number);
		jgfx.setRetail(""+retail);
		
		list.set(position, jgfx);
		notifyDataSetChanged();
	}
	
	public void updateData(List<Kcjgfx> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// New rows inflate the layout and cache their views; recycled rows take the holder back
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = flater.inflate(R.layout.activity_ordermeet_shagjiaitem,
					null);

			viewHolder.bradTxt = (TextView) convertView
					.findViewById(R.id.tv_wareouth_notenumber);
			viewHolder.sortTxt = (TextView) convertView
					.findViewById(R.id.tv_wareouth_notedate);

			viewHolder.numberTxt = (TextView) convertView
					.findViewById(R.id.textview2);
			viewHolder.numberRadioTxt = (TextView) convertView
					.findViewById(R.id.textview1);

			viewHolder.retailTxt = (TextView) convertView
					.findViewById(R.id.textview22);
			
			
			viewHolder.isCheckBox = (CheckBox) convertView.findViewById(R.id.headcheck);
			viewHolder.showImgllLayout = (LinearLayout) convertView
					.findViewById(R.id.order_item_checkbox_layout);
			
			viewHolder.llom=(LinearLayout)convertView.findViewById(R.id.llom);

			viewHolder.bradTxt.setTag(position);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}


		final Kcjgfx jgfx = list.get(position);

		//锁定标记为1111时勾选,为0时取消勾选
		if(Integer.valueOf(jgfx.getLockedTag())==1111){
			// Integer.valueOf throws on a non-numeric tag. Tags other than 1111 and 0 leave the
			// check box as it was, which on a recycled view is whatever the previous row set.
			viewHolder.isCheckBox.setChecked(true);
		}else if(Integer.valueOf(jgfx.getLockedTag())==0){
			viewHolder.isCheckBox.setChecked(false);
		}

		// The date view is blanked and then used only as a click target.
		viewHolder.sortTxt.setText("");
		// Retail goes to the view held as numberTxt, the ratio to numberRadioTxt and the number to
		// retailTxt; the last two pass through AppUtility.subZeroAndDot first.
		viewHolder.numberTxt.setText(jgfx.getRetail());

		viewHolder.numberRadioTxt.setText(AppUtility.subZeroAndDot(jgfx.getNumberRatio()));
		viewHolder.retailTxt.setText(AppUtility.subZeroAndDot(jgfx.getNumber()));

		// RetailRatio is shown in the id column, while the sort name is what gets sent as omepid
		// when the row is opened.
		viewHolder.bradTxt.setText(jgfx.getRetailRatio());
				
		//配货单订单详情跳转
		viewHolder.sortTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, VipInOrderPersonalCartActivity.class);
				intent.putExtra("omepid", jgfx.getSortName());
				intent.putExtra("position", position);
				intent.putExtra("enterTag", "bb");
				intent.putExtra("noteno", "");
				intent.putExtra("noteid", "");
				context.startActivity(intent);
			}
		});
		
		// Builds the same intent as the date view's listener, so tapping either area opens the
		// cart for this row with empty noteno and noteid.
		viewHolder.llom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, VipInOrderPersonalCartActivity.class);
				intent.putExtra("omepid", jgfx.getSortName());
				intent.putExtra("position", position);
				intent.putExtra("enterTag", "bb");
				intent.putExtra("noteno", "");
				intent.putExtra("noteid", "");
				context.startActivity(intent);
			}
		});
		
	
	
		
		return convertView;
	}

	/**
	 * 存放控件,内存优化
	 * 
	 * 
	 */
	class ViewHolder {
		TextView bradTxt;
		TextView sortTxt;
		TextView numberTxt;
		TextView numberRadioTxt;
		TextView retailTxt;
		CheckBox isCheckBox;

		
		LinearLayout showImgllLayout;
		
		LinearLayout llom;
	}

}
