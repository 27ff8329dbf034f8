/*
 * Binds a list of Kcjgfx goods to rows that show a picture, a code, a sort name and a time. Each
 * row's right side shows either a cart entry or an ordered count, chosen from the item's retail
 * ratio. Row taps open a picture detail activity or a buy detail activity, each given the item's
 * number, its row position and a fromtag of 0. The bulk and per-row update methods change the held
 * list and end in notifyDataSetChanged so that visible rows rebind. A loading dialog is created
 * lazily, and showProgressBar displays it on the Activity's UI thread.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.VipInOrderBuyDetailActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderPicDetailActivity;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;

import java.util.List;

public class VipInOrderMeetSingleAdapter extends BaseAdapter {
	private LayoutInflater flater;
	private Context context;
	/**
	 * The list is held by reference, so clear and the lockedTag changes act on the caller's list,
	 * until updateData swaps in another one.
	 */
	private List<Kcjgfx> list;
	private String sortField1;
	private String sortField2;
	private String cthouseid;


	public VipInOrderMeetSingleAdapter(Context context,
			List<Kcjgfx> list,String cthouseid) {
		this.context = context;
		this.list = list;
		this.cthouseid=cthouseid;
		flater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Sets lockedTag to "1" on every item and then rebinds; the items are changed in place, so
	 * list.set stores the same object back.
	 */
	public void setAllChecked() {
		for(int i=0;i<list.size();i++){
			Kcjgfx kcjgfx=list.get(i);
			kcjgfx.setLockedTag("1");
			list.set(i, kcjgfx);
		}
		notifyDataSetChanged();
	}


	/**
	 * Reverts only the items whose lockedTag is "1" back to "0" and leaves other values alone;
	 * every lockedTag must be non-null because equals is called on it.
	 */
	public void setCancelChecked() {
		for(int i=0;i<list.size();i++){
			Kcjgfx kcjgfx=list.get(i);
			if(kcjgfx.getLockedTag().equals("1")) {
				kcjgfx.setLockedTag("0");
				list.set(i, kcjgfx);
			}
		}
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	// 更新数量
	public void updateNumberStatus(int position, String number) {
		// The new number is stored as the retail ratio, which getView parses with getIntMoneyNum:
		// a value whose whole part is 0 brings back the cart entry, and anything else is shown as
		// the count, so "3.0" shows 3.
		Kcjgfx jgfx = list.get(position);
		jgfx.setRetailRatio(number);

		list.set(position, jgfx);
		notifyDataSetChanged();
	}

	public void updateData(List<Kcjgfx> list) {
		// Only the reference changes; later clear or bulk updates work on this new list.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// 每次都重新创建视图
		if (true) {
			viewHolder = new ViewHolder();
			convertView = flater.inflate(R.layout.fragment_vipinorder_allsinglesitem, null);
			viewHolder.sortTxt = (TextView) convertView.findViewById(R.id.warename_item);
			viewHolder.retailTxt = (TextView) convertView.findViewById(R.id.tv_discount);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.listitem_image);
			viewHolder.rlLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout3);
			viewHolder.orderTxt = (TextView) convertView.findViewById(R.id.textView2);
			viewHolder.showtag = (TextView) convertView.findViewById(R.id.line11);
			viewHolder.cartLayout = (RelativeLayout) convertView.findViewById(R.id.textViewfy01);
			viewHolder.numberTxt = (TextView) convertView.findViewById(R.id.textViewfy02);
			viewHolder.click_btn= (ImageButton) convertView.findViewById(R.id.listitem_image2);
			viewHolder.img_delete= (ImageView) convertView.findViewById(R.id.img_options_delete);
			viewHolder.sortTxt.setTag(position);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Kcjgfx jgfx = list.get(position);
		// The whole-number part of retailRatio decides the right side: "0" or "0.5" shows the cart
		// layout, while "2.00" hides it and shows 2 as text.
		if (getIntMoneyNum(jgfx.getRetailRatio()) == 0) {
			viewHolder.cartLayout.setVisibility(View.VISIBLE);
			viewHolder.numberTxt.setVisibility(View.GONE);
		} else {
			viewHolder.cartLayout.setVisibility(View.GONE);
			viewHolder.numberTxt.setVisibility(View.VISIBLE);
			viewHolder.numberTxt.setText("" + getIntMoneyNum(jgfx.getRetailRatio()));
		}
		//判断是否显示删除按钮

		if (jgfx.getWareid().equals("1")) {
			viewHolder.img_delete.setVisibility(View.VISIBLE);
		} else {
			viewHolder.img_delete.setVisibility(View.GONE);
		}
		if(jgfx.getOrdAmount().equals("1")){
			viewHolder.showtag.setVisibility(View.VISIBLE);
		}else {
			viewHolder.showtag.setVisibility(View.GONE);
		}

		viewHolder.sortTxt.setText(jgfx.getSkc());
		viewHolder.orderTxt.setText(jgfx.getSortName());
		viewHolder.retailTxt.setText(jgfx.getTime());

		// The image path is appended to a fixed base address, and the default photo shows while
		// the image loads and again if the load fails.
		Glide.with(context).load("http://dfs.shop.example/image/"+ jgfx.getImageurl()).
				centerCrop()
				.placeholder(R.drawable.default_photo)
				.error(R.drawable.default_photo)
				.crossFade().into(viewHolder.imageView);

		viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches start the picture detail screen with the same three extras.
				if(!jgfx.getImageurl().equals("")){
					Intent intent = new Intent(context, VipInOrderPicDetailActivity.class);
					intent.putExtra("wareid", jgfx.getNumber());
					intent.putExtra("position", position);
					intent.putExtra("fromtag", 0);
					context.startActivity(intent);
					Log.v("lk","====================>名称是"+jgfx.getImageurl());
				}else {
					Intent intent = new Intent(context, VipInOrderPicDetailActivity.class);
					intent.putExtra("wareid", jgfx.getNumber());
					intent.putExtra("position", position);
					intent.putExtra("fromtag", 0);
					context.startActivity(intent);
					Log.v("lk","====================>名称是"+jgfx.getImageurl());
				}
			}
		});
		// The cart area, the image button and the text block all open the buy detail screen with
		// the same three extras.
		viewHolder.cartLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VipInOrderBuyDetailActivity.class);
				intent.putExtra("wareid", jgfx.getNumber());
				intent.putExtra("fromtag", 0);
				intent.putExtra("position", position);
				context.startActivity(intent);
			}
		});

		viewHolder.click_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VipInOrderBuyDetailActivity.class);
				intent.putExtra("wareid",jgfx.getNumber());
				intent.putExtra("fromtag", 0);
				intent.putExtra("position",position);
				context.startActivity(intent);
			}
		});

		viewHolder.rlLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VipInOrderBuyDetailActivity.class);
				intent.putExtra("fromtag", 0);
				intent.putExtra("wareid", jgfx.getNumber());
				intent.putExtra("position",position);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	// 传入的money可能为 0，即无小数点
	private int getIntMoneyNum(String moneyStr) {
		// Cuts the string at the first dot when that dot is past index 0, so "12.50" becomes "12"
		// and parses to 12, and "12" parses as is; a leading dot, as in ".5", is kept, and
		// Integer.parseInt then throws NumberFormatException, as it does on an empty string.
		moneyStr = moneyStr.indexOf(".") > 0 ? moneyStr.substring(0, moneyStr.indexOf(".")) : moneyStr;
		return Integer.parseInt(moneyStr);
	}

	/**
	 * Holds the row's views, looked up once right after the row layout is inflated.
	 */
	class ViewHolder {
		TextView sortTxt;
		ImageView imageView;
		RelativeLayout cartLayout;
		TextView orderTxt;
		TextView retailTxt;
		TextView numberTxt;
		ImageButton click_btn;
		LinearLayout rlLayout;
		ImageView img_delete;
		TextView showtag;
	}

	/**
	 * Created on the first showProgressBar call and reused by every call after it.
	 */
	private Dialog dialog;

	public void showProgressBar() {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				if (dialog != null) {
					dialog.show();
				} else {
					dialog = LoadingDialog.getLoadingDialog(context);
					dialog.show();
				}
			}
		});
	}

	/**
	 * Closes the loading dialog that showProgressBar shows, if it is showing.
	 */
	public void dismissProgressBar() {
		LoadingDialog.setLoadingDialogDismiss(dialog);
	}

}
