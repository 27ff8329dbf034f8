/*
 * Shows Color entries as a grid of checkboxes labelled with the colour name and tracks the chosen
 * ones in selectColor. Each color's selbj flag drives the drawn state: when it is 1, getView
 * checks the box and adds the color to selectColor; otherwise it unchecks the box and removes the
 * color. As a result, selectColor follows the flags of the rows drawn so far. The bulk setters
 * change flags and request a redraw, some clearing selectColor first. A click toggles membership
 * and notifies an optional onCheckedStateListener.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.Color;

import java.util.ArrayList;
import java.util.List;

public class VipColorGridViewAdapter extends BaseAdapter {
	public interface onCheckedStateListener {
		public void onCheckedState(int type, boolean isChecked, int whichOne);
	}

	private onCheckedStateListener listener;
	private Context context;
	private ViewHolder viewHolder = null;
	private LayoutInflater inflater;
	private List<Color> list;
	/**
	 * The live selection that getData returns. It is filled while rows are bound, not when flags
	 * are set, so it lists only colors whose rows getView has drawn since it was last cleared.
	 */
	private List<Color> selectColor = new ArrayList<Color>();
	private String name;

	public VipColorGridViewAdapter(Context context, List<Color> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Drops the old selection, takes the new list by reference and returns its size.
	 */
	public int onDataChange(List<Color> list) {
		selectColor.clear();
		this.list = list;
		notifyDataSetChanged();

		return getCount();

	}

	/**
	 * Sets every color's selbj to i. Passing 1 marks all of them and any other value unmarks all
	 * of them once the rows are redrawn.
	 */
	public void choiceData(int i) {
		for (int j = 0; j < list.size(); j++) {
			list.get(j).setSelbj(i);
		}
		notifyDataSetChanged();
	}

	/**
	 * Clears the selection and flags only color j; selectColor is rebuilt from the flags as
	 * getView redraws the rows.
	 */
	public void upDateData(int j) {
		selectColor.clear();
		list.get(j).setSelbj(1);
		notifyDataSetChanged();
	}

	public List<Color> getData() {
		return selectColor;
	}

	public void clear() {
		// The list is the caller's own, so this empties it for the caller as well.
		list.clear();
		selectColor.clear();
		notifyDataSetChanged();
	}

	public void updateSingleStatus(int index, int selbj) {
		Log.v("lk", index+"VipColorGridViewAdapter位置");
		Color color = list.get(index);
		color.setSelbj(selbj);
		list.set(index, color);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	@Override
	public Color getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	class ViewHolder {
		CheckBox cb;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.vipwaremadd_gv_item, null);
			viewHolder.cb = (CheckBox) convertView
					.findViewById(R.id.cb_waremadd_itme);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Color c = list.get(position);
		name = c.getColorName();

		viewHolder.cb.setText(name);
		final int selbj = c.getSelbj();
		viewHolder.cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CheckBox cb = (CheckBox) v;
				cb.isChecked();
				// contains and remove rely on Color equality, and a color not yet selected is
				// flagged 1 before it is added. By the time onClick runs, the CheckBox has already
				// toggled, so cb.isChecked() reports the new state.
				if(selectColor.contains(list.get(position))){
					selectColor.remove(list.get(position));
				}else {
					list.get(position).setSelbj(1);
					selectColor.add(list.get(position));
				}

				if (listener != null) {
					// Type 0 and the position tell the listener which color was clicked.
					listener.onCheckedState(0, cb.isChecked(), position);
				}
			}
		});
		if (selbj == 1) {
			viewHolder.cb.setChecked(true);
			if (!(selectColor.contains(list.get(position)))) {
				selectColor.add(list.get(position));
			}
		} else {
			if (selectColor.contains(list.get(position))) {
				selectColor.remove(list.get(position));
			}
			viewHolder.cb.setChecked(false);
		}
		return convertView;
	}
	
	public void setOnCheckedStateListener(onCheckedStateListener listener) {
		this.listener = listener;
	}
}
