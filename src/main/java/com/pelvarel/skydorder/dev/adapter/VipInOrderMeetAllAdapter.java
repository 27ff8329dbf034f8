/*
 * Lists Kcjgfx goods as rows with an image, code, name and time text, plus either an order count
 * or a cart area (cartLayout). getView parses retailRatio through getIntMoneyNum: a count of 0
 * shows the cart area, and any other value shows the number. Taps on the image area open
 * VipInOrderPicDetailActivity, while taps on llom4, the item button or the cart area open
 * VipInOrderBuyDetailActivity. Every launch carries the row position, the item's number as wareid
 * and the fromtag given to the constructor. The bulk methods edit the shared list in place and
 * call notifyDataSetChanged so that getView redraws from it.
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
import com.pelvarel.skydorder.dev.loaderview.LoaderImageView;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;

import java.util.List;

public class VipInOrderMeetAllAdapter extends BaseAdapter {

	/**
	 * Held by reference from the caller, so clear() and the in-place setters also change the
	 * caller's list.
	 */
	private List<Kcjgfx> list;
	private Context context;
	private LayoutInflater flater;
	/**
	 * Passed unchanged as the fromtag extra to both detail screens.
	 */
	private int fromtag;
	/**
	 * Loading dialog, created on the first showProgressBar call and reused after that.
	 */
	private Dialog dialog;

	public VipInOrderMeetAllAdapter(Context context, List<Kcjgfx> mlist,
			int from) {
		this.context = context;
		this.list = mlist;
		fromtag = from;
		flater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Marks every item's lockedTag as "1". setCancelChecked reverses only the items that hold "1"
	 * and leaves other values alone.
	 */
	public void setAllChecked() {
		for (int i = 0; i < list.size(); i++) {
			Kcjgfx kcjgfx = list.get(i);
			kcjgfx.setLockedTag("1");
			list.set(i, kcjgfx);
		}
		notifyDataSetChanged();

	}

	public void setCancelChecked() {
		for (int i = 0; i < list.size(); i++) {
			Kcjgfx kcjgfx = list.get(i);
			// getLockedTag must not return null here, because equals is called on its result.
			if (kcjgfx.getLockedTag().equals("1")) {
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

	class ViewHolder {
		TextView sortTxt;
		TextView retailTxt;
		TextView numberTxt;
		TextView orderTxt;
		RelativeLayout rlLayout;
		RelativeLayout cartLayout;
		LoaderImageView imageView;
		TextView showtag;
		ImageView img_delete;
		ImageButton click_btn;
		LinearLayout llom4;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the new quantity string in retailRatio. It must parse as an integer, optionally with
	 * a decimal part, because getView parses it.
	 */
	public void updateNumberStatus(int index, String number) {
		Kcjgfx jgfx = list.get(index);
		jgfx.setRetailRatio(number);
		list.set(index, jgfx);
		notifyDataSetChanged();

	}

	public void updateData(List<Kcjgfx> bdlist) {
		list = bdlist;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView,
                        ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (viewHolder == null) {

			viewHolder = new ViewHolder();
			convertView = flater.inflate(
					R.layout.fragment_vipinorder_allgoodsitem, null);
			viewHolder.sortTxt = (TextView) convertView
					.findViewById(R.id.wareno_item);
			viewHolder.retailTxt = (TextView) convertView
					.findViewById(R.id.tv_discount);
			viewHolder.numberTxt = (TextView) convertView
					.findViewById(R.id.textViewfy02);
			viewHolder.imageView = (LoaderImageView) convertView
					.findViewById(R.id.imageView);
			viewHolder.rlLayout = (RelativeLayout) convertView
					.findViewById(R.id.kk);
			viewHolder.cartLayout = (RelativeLayout) convertView
					.findViewById(R.id.textViewfy01);
			viewHolder.orderTxt = (TextView) convertView
					.findViewById(R.id.warename_item);
			viewHolder.showtag = (TextView) convertView
					.findViewById(R.id.line11);
			viewHolder.img_delete = (ImageView) convertView
					.findViewById(R.id.img_options_delete);
			viewHolder.llom4 = (LinearLayout) convertView
					.findViewById(R.id.llom4);
			viewHolder.click_btn = (ImageButton) convertView
					.findViewById(R.id.listitem_image);
			viewHolder.sortTxt.setTag(position);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Kcjgfx jgfx = list.get(position);
		// Example: retailRatio "0.00" gives 0, so the cart area shows; "3.50" gives 3, so the
		// count 3 shows and the cart area hides.
		if (getIntMoneyNum(jgfx.getRetailRatio()) == 0) {
			viewHolder.cartLayout.setVisibility(View.VISIBLE);
			viewHolder.numberTxt.setVisibility(View.GONE);
		} else {
			viewHolder.cartLayout.setVisibility(View.GONE);
			viewHolder.numberTxt.setVisibility(View.VISIBLE);
			viewHolder.numberTxt.setText(""
					+ getIntMoneyNum(jgfx.getRetailRatio()));

		}

		// wareid and ordAmount act as "1"-or-not flags for the delete icon and for showtag; both
		// must be non-null.
		if (jgfx.getWareid().equals("1")) {
			viewHolder.img_delete.setVisibility(View.VISIBLE);
		} else {
			viewHolder.img_delete.setVisibility(View.GONE);

		}
		viewHolder.sortTxt.setText(jgfx.getSkc());
		viewHolder.orderTxt.setText(jgfx.getSortName());
		viewHolder.retailTxt.setText(jgfx.getTime());

		if (jgfx.getOrdAmount().equals("1")) {
			viewHolder.showtag.setVisibility(View.VISIBLE);
		} else {
			viewHolder.showtag.setVisibility(View.GONE);
		}

		// The same default drawable serves as the placeholder while loading and as the fallback
		// when the load fails.
		Glide.with(context)
				.load("http://dfs.imagehost.example/image/" + jgfx.getImageurl())
				.fitCenter().placeholder(R.drawable.icon_bigdefault).error(R.drawable.icon_bigdefault)
				.crossFade().into(viewHolder.imageView);

		// Opens the picture detail screen with the same extras whether or not imageurl is empty;
		// getImageurl must not return null.
		viewHolder.rlLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!jgfx.getImageurl().equals("")) {
					Intent intent = new Intent(context,
							VipInOrderPicDetailActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("wareid", jgfx.getNumber());
					intent.putExtra("fromtag", fromtag);
					context.startActivity(intent);

					Log.v("lk",
							"====================>名称是" + jgfx.getImageurl());
				} else {
					Intent intent = new Intent(context,
							VipInOrderPicDetailActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("wareid", jgfx.getNumber());
					intent.putExtra("fromtag", fromtag);
					context.startActivity(intent);
					Log.v("lk",
							"====================>名称是" + jgfx.getImageurl());

				}

			}
		});
		// This listener and the two below send the same extras to the buy detail screen, so llom4,
		// the item button and the cart area all open it for this row.
		viewHolder.llom4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						VipInOrderBuyDetailActivity.class);
				intent.putExtra("wareid", jgfx.getNumber());
				intent.putExtra("position", position);
				intent.putExtra("fromtag", fromtag);
				context.startActivity(intent);
			}
		});
		viewHolder.click_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						VipInOrderBuyDetailActivity.class);
				intent.putExtra("wareid", jgfx.getNumber());
				intent.putExtra("position", position);
				intent.putExtra("fromtag", fromtag);
				context.startActivity(intent);
			}
		});
		viewHolder.cartLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						VipInOrderBuyDetailActivity.class);
				intent.putExtra("wareid", jgfx.getNumber());
				intent.putExtra("position", position);
				intent.putExtra("fromtag", fromtag);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Keeps the digits before the first dot and parses them, so "12.9" becomes 12 with no
	 * rounding. A dot in first place is not cut, so the string needs a digit before any dot, and a
	 * null or non-numeric string throws.
	 */
	private int getIntMoneyNum(String num) {
		if (num.indexOf(".") > 0) {

			num = num.substring(0, num.indexOf("."));
		}
		return Integer.parseInt(num);
	}

	/**
	 * context must be an Activity for this cast. The dialog is always shown on the UI thread, even
	 * when this method is called from a background thread.
	 */
	public void showProgressBar() {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null != dialog) {
					dialog.show();
				} else {
					dialog = LoadingDialog.getLoadingDialog(context);
					dialog.show();
				}
			}
		});
	}

	private String s1;
	private String s2;
}
