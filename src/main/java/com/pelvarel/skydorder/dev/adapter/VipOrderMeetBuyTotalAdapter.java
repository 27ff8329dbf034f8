/*
 * Binds a list of Kcjgfx rows to a summary list, showing each row's Skc, sort name, number, retail
 * and ratio as text. Callers hand in the list, then change one row through updateNumberStatus,
 * swap the whole list through updateData or empty it through clear. Each of these ends in
 * notifyDataSetChanged, so the list view calls getView again. getView copies the row's strings
 * into the shared scratch fields, trims trailing decimal zeros and greys out zero values.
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

/**
 * 配货头部数量显示适配器
 *
 */
public class VipOrderMeetBuyTotalAdapter extends BaseAdapter {
	/**
	 * The same list object the caller passed in, not a copy, so clear() also empties the caller's
	 * list.
	 */
	private List<Kcjgfx> list;

	private Context context;

	private LayoutInflater flater;

	/**
	 * Scratch values overwritten on each getView call; they hold only the current row's text and
	 * carry nothing between rows.
	 */
	private String number;
	private String retail;
	private String numberRatio;
	public VipOrderMeetBuyTotalAdapter(Context context,
			List<Kcjgfx> list) {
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
	 * Writes the new number and retail into the row object. list.set puts back the same object, so
	 * the real effect is the mutation plus the redraw from notifyDataSetChanged. A null retail
	 * becomes the text "null" through the concatenation.
	 */
	public void updateNumberStatus(int position,int number,String retail){

		Kcjgfx jgfx = list.get(position);
		jgfx.setNumber(String.valueOf(number));
		jgfx.setRetail(""+retail);

		list.set(position, jgfx);
		notifyDataSetChanged();  
	}
	
	public void updateData(List<Kcjgfx> list){
		this.list=list;
		notifyDataSetChanged();
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// 每次都重新创建条目视图,不复用convertView
		if (true) {
			viewHolder = new ViewHolder();
			
			// A fresh row view is inflated on every call, so the GONE visibility set on companyTxt
			// below never carries over into another row.
			convertView = flater.inflate(R.layout.activity_ordermeet_buytotalitem, null);
			viewHolder.sortTxt = (TextView) convertView
					.findViewById(R.id.sortname);

			viewHolder.companyTxt = (TextView) convertView
					.findViewById(R.id.sortNum);
			
			viewHolder.numberTxt = (TextView) convertView
					.findViewById(R.id.textView6d);
			viewHolder.numberRadioTxt=(TextView) convertView.findViewById(R.id.textView7);
			
			viewHolder.retailTxt = (TextView) convertView
					.findViewById(R.id.textView8);
			

			
			viewHolder.sortTxt.setTag(position);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		
		final Kcjgfx jgfx = list.get(position);
		viewHolder.sortTxt.setText(jgfx.getSkc());

		
		// An empty sort name hides the column instead of showing a blank; a null name would throw
		// here.
		if(jgfx.getSortName().equals("")){
			viewHolder.companyTxt.setVisibility(View.GONE);
		}else{
			viewHolder.companyTxt.setText(jgfx.getSortName());
		}
		number=jgfx.getNumber();
		retail=jgfx.getRetail();
		numberRatio=jgfx.getNumberRatio();
		
		// A zero retail is shown as plain "0" and greys the number column's text.
		if(retail.equals("0.00")||retail.equals("0")){
			retail="0";
			viewHolder.numberTxt.setTextColor(context.getResources().getColor(R.color.common_underline));
		}else if(retail.indexOf(".")> 0){
			retail=retail.replaceAll("0+?$", "");//去掉多余的0
			retail=retail.replaceAll("[.]$", "");//如最后一位是.则去掉
			}
		
		// The trimmed retail goes into the view held as numberRadioTxt, and the ratio below goes
		// into retailTxt.
		viewHolder.numberRadioTxt.setText(retail);
		
		
		// Zero ratios are normalized to "0.00" and greyed; other ratios are shown as received.
		if(numberRatio.equals("0.00")||numberRatio.equals("0")){
			numberRatio="0.00";
			viewHolder.retailTxt.setTextColor(context.getResources().getColor(R.color.common_underline));
		}
		viewHolder.retailTxt.setText(numberRatio);
		
	
		if(number.equals("0.00")||number.equals("0")){
			number="0";
			viewHolder.numberTxt.setTextColor(context.getResources().getColor(R.color.common_underline));
		}else if(number.indexOf(".")> 0){
			number=number.replaceAll("0+?$", "");//去掉多余的0
			number=number.replaceAll("[.]$", "");//如最后一位是.则去掉
			}
		
		
		viewHolder.numberTxt.setText(number);

		return convertView;
	}

	

	/**
	 * 存放控件,内存优化
	 * 
	 *
	 */
	class ViewHolder {
		TextView sortTxt;
		TextView companyTxt;//款号
		TextView numberTxt;//领取数
		TextView numberRadioTxt;//领取比
		TextView retailTxt;//零售数
	}

}
