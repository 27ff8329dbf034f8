/*
 * Drives a scrolling list of Kcjgfx rows with a picture, sort name, Skc, number, ratio, retail and
 * time, plus a delete icon and a tap target. Rows arrive through the constructor or updateData and
 * can be edited in place with updateNumberStatus. Every one of these calls notifyDataSetChanged,
 * so getView rebinds the rows. Row views are recycled through the ViewHolder tag, so each visible
 * property is set in both branches of every check. Ratio and retail are shown with exactly two
 * decimals, number and time with trailing zeros removed, and the picture is fetched with Glide
 * from the row's image path.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.VipInOrderPicDetailActivity;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.loaderview.LoaderImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 配货顶部滑动图片适配器
 *

 */
public class VipOrderMeetSortAdapter extends BaseAdapter {

	private List<Kcjgfx> list;

	private Context context;

	private LayoutInflater flater;

	/**
	 * Per-call scratch copies of the current row's strings, rewritten at the start of each bind.
	 */
	private String number;
	private String  numberRatio;//领取比
	private String retail;
	private String time;
	public VipOrderMeetSortAdapter(Context context,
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
	 * 数量的改变
	 * 
	 * @param position
	 * @param number
	 * @param retail
	 */
	public void updateNumberStatus(int position,String number,String retail){
		Kcjgfx jgfx = list.get(position);
		jgfx.setNumber(""+number);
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
		// Only a new row inflates the layout and looks up its views. Recycled rows reuse the
		// holder stored in the view's tag, which is why every field below must be set on each
		// call.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = flater.inflate(R.layout.fragment_total_item, null);

			viewHolder.bradTxt = (TextView) convertView
					.findViewById(R.id.sortNum);
			viewHolder.sortTxt = (TextView) convertView
					.findViewById(R.id.sortname);
			
			viewHolder.numberTxt = (TextView) convertView
					.findViewById(R.id.textView6d);
			viewHolder.numberRadioTxt=(TextView) convertView.findViewById(R.id.textView7);
			
			viewHolder.retailTxt = (TextView) convertView
					.findViewById(R.id.textView8);
			
			viewHolder.showTotalImg = (LoaderImageView) convertView
					.findViewById(R.id.listitem_image);
			
			viewHolder.img_delete = (ImageView) convertView.findViewById(R.id.img_options_delete);
			
			viewHolder.paihanTxt = (TextView) convertView.findViewById(R.id.textView9);//排号
			
			viewHolder.showImgllLayout=(RelativeLayout) convertView.findViewById(R.id.llk);
			viewHolder.bradTxt.setTag(position);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		
		final Kcjgfx jgfx = list.get(position);
		viewHolder.sortTxt.setText(jgfx.getSkc());
		
		//未配货    删除图标的隐藏与显示
		if(jgfx.getOrdAmount().equals("1")){
			
			// Only an order amount of exactly "1" shows the delete icon; any other value hides it,
			// so a recycled row never keeps a stale icon.
			viewHolder.img_delete.setVisibility(View.VISIBLE);
		} else{
			viewHolder.img_delete.setVisibility(View.GONE);
		}
		
		viewHolder.bradTxt.setText(jgfx.getSortName());
		number=jgfx.getNumber();
		numberRatio=jgfx.getNumberRatio();
		retail=jgfx.getRetail();
		time=jgfx.getTime();
		
		// The three zero spellings skip parsing and show "0.00" in the dim color. Other values go
		// through "#0.00", so "3.5" shows "3.50" and "12" shows "12.00"; a non-numeric string
		// makes Double.parseDouble throw.
		if(numberRatio.equals("0")||numberRatio.equals("0.00")||numberRatio.equals("0.0")){
			viewHolder.numberRadioTxt.setTextColor(context.getResources().getColor(R.color.font_text_right_color));
			viewHolder.numberRadioTxt.setText("0.00");
		}else{
			
			DecimalFormat    df   = new DecimalFormat("#0.00"); 
			viewHolder.numberRadioTxt.setText( df.format(Double.parseDouble(""+numberRatio))); 
			
			viewHolder.numberRadioTxt.setTextColor(context.getResources().getColor(R.color.font_text_color));
		}
		
		
		if(retail.equals("0")||retail.equals("0.00")||retail.equals("0.0")){
			viewHolder.retailTxt.setTextColor(context.getResources().getColor(R.color.font_text_right_color));
			viewHolder.retailTxt.setText("0.00");
		}else{
			DecimalFormat    df   = new DecimalFormat("#0.00"); 
			viewHolder.retailTxt.setText( df.format(Double.parseDouble(""+retail))); 
			viewHolder.retailTxt.setTextColor(context.getResources().getColor(R.color.font_text_color));
		}
		
		// A zero number shows as "0" in the dim color. Otherwise a value with a fractional part
		// loses its trailing zeros: "8.500" becomes "8.5" and "8.0" becomes "8".
		if(number.equals("0.00")||number.equals("0")){
			number="0";
			viewHolder.numberTxt.setTextColor(context.getResources().getColor(R.color.font_text_right_color));
		}else{
			if(number.indexOf(".")> 0){
				number=number.replaceAll("0+?$", "");//去掉多余的0
				number=number.replaceAll("[.]$", "");//如最后一位是.则去掉
			}
			viewHolder.numberTxt.setTextColor(context.getResources().getColor(R.color.font_text_color));
		}
		
		viewHolder.numberTxt.setText(number);
		
		
		
		
		
		// Both branches set the same color. Only the exact text "0.00" becomes "0"; a value such
		// as "2.50" is trimmed to "2.5", like the number column.
		if(time.equals("0.00")){
			time="0";
			viewHolder.paihanTxt.setTextColor(context.getResources().getColor(R.color.base_vipbg));
		}else if(!time.equals("0.00")){
			if(time.indexOf(".")> 0){
				time=time.replaceAll("0+?$", "");//去掉多余的0
				time=time.replaceAll("[.]$", "");//如最后一位是.则去掉
			}
			
			viewHolder.paihanTxt.setTextColor(context.getResources().getColor(R.color.base_vipbg));
		}
		viewHolder.paihanTxt.setText(time);
		
	
		// The row's image path is appended to a fixed base address. The placeholder shows while
		// loading and again if the load fails, so a recycled row does not keep the previous
		// picture.
		Glide.with(context)
			.load("http://dfs.vendor.example/image/"+jgfx.getImageurl())
			.crossFade()
			.placeholder(R.drawable.icon_bigdefault)
			.error(R.drawable.icon_bigdefault)
			.into(viewHolder.showTotalImg);
		
		// A new listener is attached at every bind, so the click captures this row's object and
		// position rather than those of the row the view was first built for. The ware id extra is
		// read from getRetailRatio.
		viewHolder.showImgllLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(context, VipInOrderPicDetailActivity.class);
				intent.putExtra("wareid",jgfx.getRetailRatio());
				intent.putExtra("position", position);
				intent.putExtra("fromtag",1);
				intent.putExtra("Orderomepidlist","aa");
				context.startActivity(intent);
				Log.v("lk", "====================>名称是"+jgfx.getImageurl());
			}
		});
		

		return convertView;
	}

	//把金额的整数部分转换成整数
		private int getIntMoneyNum(String moneyStr){
			if(moneyStr.indexOf(".") > 0){
				moneyStr = moneyStr.substring(0, moneyStr.indexOf("."));
			}
			return Integer.parseInt(moneyStr);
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
		LoaderImageView showTotalImg;
		ImageView img_delete;
		RelativeLayout showImgllLayout;
		
		
		TextView paihanTxt;
	}

}
