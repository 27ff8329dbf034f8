/*
 * Shows a header list of Kcjgfx rows with a picture, sort name, Skc, number, ratio and retail;
 * tapping the picture area opens a full image screen. Rows come from the constructor or updateData
 * and are edited through updateNumberStatus, each change followed by notifyDataSetChanged. getView
 * reuses row views through the ViewHolder tag. It pads ratio and retail to two decimals, trims the
 * number's trailing zeros, and loads the picture with Glide only when the row has an image path.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.ShowImageActivity;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;

import java.util.List;

/**
 * 配货头部显示数量适配器
 *
 */
public class VipOrderMeetTotal3Adapter extends BaseAdapter {

	private List<Kcjgfx> list;

	private Context context;

	private LayoutInflater flater;

	/**
	 * Scratch copies of the row being bound, replaced on every getView call.
	 */
	private String number;
	private String  numberRatio;
	private String retail;
	public VipOrderMeetTotal3Adapter(Context context,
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
		// Views are looked up once per inflated row and reused from the tag afterwards.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = flater.inflate(R.layout.activity_ordermeet_totalitem, null);

			viewHolder.bradTxt = (TextView) convertView
					.findViewById(R.id.sortNum);
			viewHolder.sortTxt = (TextView) convertView
					.findViewById(R.id.sortname);
			
			viewHolder.numberTxt = (TextView) convertView
					.findViewById(R.id.textView6d);
			viewHolder.numberRadioTxt=(TextView) convertView.findViewById(R.id.textView7);
			
			viewHolder.retailTxt = (TextView) convertView
					.findViewById(R.id.textView8);
			
			viewHolder.showTotalImg = (ImageView) convertView
					.findViewById(R.id.listitem_image);
			
			viewHolder.showImgllLayout=(LinearLayout) convertView.findViewById(R.id.llk);

			viewHolder.bradTxt.setTag(position);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}


		final Kcjgfx jgfx = list.get(position);
		viewHolder.sortTxt.setText(jgfx.getSkc());

		viewHolder.bradTxt.setText(jgfx.getSortName());
		number=jgfx.getNumber();
		numberRatio=jgfx.getNumberRatio();
		retail=jgfx.getRetail();
	
		// The position of the dot, or -1 when there is none, decides how many zeros are appended.
		int ratioDot=numberRatio.indexOf(".");
		int retailDot=retail.indexOf(".");
		
		// 补足两位小数
		if(ratioDot>=0){
			// Counts the digits after the dot: "3.5" has 1 and shows "3.50", "3.50" has 2 and is
			// shown as is, and "3" has no dot and shows "3.00". With three or more decimals
			// neither branch sets the text, so a recycled view keeps its earlier value.
			int ratioDecimals=numberRatio.length()-ratioDot-1;
		
			if(ratioDecimals==1){
				viewHolder.numberRadioTxt.setText(numberRatio+"0");
				
			}else if(ratioDecimals==2){
				viewHolder.numberRadioTxt.setText(numberRatio);
			}
		}else{
			viewHolder.numberRadioTxt.setText(numberRatio+".00");
			
		}
	
		// Retail gets the same padding: "120.5" shows "120.50" and "120" shows "120.00".
		if(retailDot>=0){
			int retailDecimals=retail.length()-retailDot-1;
		
			if(retailDecimals==1){
				viewHolder.retailTxt.setText(retail+"0");
			}else if(retailDecimals==2){
				viewHolder.retailTxt.setText(retail);
			}
		}else{
			viewHolder.retailTxt.setText(retail+".00");
		}
		
		// A zero number becomes "0" with a dim color. Otherwise a value with a fractional part
		// loses its trailing zeros, so "6.0" shows "6" and "6.25" stays "6.25".
		if(number.equals("0.00")||number.equals("0")){
			number="0";
			viewHolder.numberTxt.setTextColor(context.getResources().getColor(R.color.common_underline));
		}else if(number.indexOf(".")> 0){
				number=number.replaceAll("0+?$", "");//去掉多余的0
				number=number.replaceAll("[.]$", "");//如最后一位是.则去掉
			}
		
		
		viewHolder.numberTxt.setText(number);
		

		
		// Rows with an empty path get the default photo directly, which also replaces any picture
		// left in a recycled view.
		if(!jgfx.getImageurl().equals("")){
			
			Glide.with(context)
				.load("http://dfs.vendor.example/image/"+jgfx.getImageurl())
				.crossFade()
				.into(viewHolder.showTotalImg);
		}else{
			viewHolder.showTotalImg.setImageResource(R.drawable.default_photo);
		}
		
		
		viewHolder.showImgllLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// The activity starts only after Glide has loaded the bitmap, so a failed load
					// opens nothing. The log line runs at once, before the load finishes.
					if(!jgfx.getImageurl().equals("")){
					Glide.with(context)
						.load("http://dfs.vendor.example/image/"+jgfx.getImageurl())
						.asBitmap()
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap bitmap,
									GlideAnimation<? super Bitmap> glideAnimation) {
					
								Intent intent=new Intent(context, ShowImageActivity.class);
								// The activity receives the full image address, not the loaded
								// bitmap.
								intent.putExtra("url", "http://dfs.vendor.example/image/"+jgfx.getImageurl());
								context.startActivity(intent);

						
							}
						});

					Log.v("lk", "====================>名称是"+jgfx.getImageurl());
					}
				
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
		ImageView showTotalImg;
		LinearLayout showImgllLayout;
		
	}

}
