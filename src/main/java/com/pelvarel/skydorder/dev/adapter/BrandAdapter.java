/*
 * Backs a list view of Brand rows, each showing a brand name and id from a layout inflated for
 * that row. The mutators change the held list in place and then call notifyDataSetChanged so the
 * view redraws. The list is the caller's own object, not a copy.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.Brand;

import java.util.List;

public class BrandAdapter extends BaseAdapter {
	private List<Brand> list;
	private Context context;
	private LayoutInflater flater;

	public BrandAdapter(Context context, List<Brand> list) {
		this.context = context;
		this.list = list;
		flater = LayoutInflater.from(context);
	}
	/****
	 * 数据发生变化时调用
	 * @param result
	 */
	public void onDataChange(List<Brand> result){
		// Only the reference is replaced, so later edits made through this adapter change result
		// itself.
		this.list = result;
		this.notifyDataSetChanged();
	}
	
	public void upData(int position,Brand entity){
		list.set(position, entity);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns the count after the removal; a position outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public int deleteData(int position){
		list.remove(position);
		this.notifyDataSetChanged();
		return this.getCount();
	}
	
	public int addItem(Brand entity){
		// New items go to the top and push the rest down by one.
		list.add(0, entity);
		this.notifyDataSetChanged();
		return this.getCount();
	}
	
	public void clear() {
		list.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so an adapter with no data is allowed, but the mutators
		// still need a non-null list.
		return ((list == null) || (list.size() == 0)) ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// a new row view is inflated every time
		if (holder == null) {
			holder = new Holder();
			convertView = flater.inflate(R.layout.activity_brand_item, null);
			holder.brandNameTxt = (TextView) convertView
					.findViewById(R.id.txtview_b_i);
			holder.brandIdTxt = (TextView) convertView
					.findViewById(R.id.txtview2_b_i);
			holder.brandNameTxt.setTag(position);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Brand brand = list.get(position);
		holder.brandNameTxt.setText(brand.getBrandName());
		holder.brandIdTxt.setText(brand.getBrandId());
		return convertView;
	}

	class Holder {
		TextView brandNameTxt;
		TextView brandIdTxt;

	}

}
