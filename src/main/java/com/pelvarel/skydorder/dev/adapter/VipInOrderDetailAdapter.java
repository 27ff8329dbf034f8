/*
 * Fills an adapter view with one row per map, each row showing that map's "name" and "amount"
 * values in the vipinorder_detail_item layout. A ViewHolder stored as the view's tag lets recycled
 * rows skip findViewById.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;

import java.util.List;
import java.util.Map;

/**
 * Grid of the detail entries of one group in VipInOrderSlideAdapter: each entry shows its
 * "name" and its "amount".
 */
public class VipInOrderDetailAdapter extends BaseAdapter {
    private List<Map<String, String>> list;
    private LayoutInflater flater;

    public VipInOrderDetailAdapter(Context context, List<Map<String, String>> list) {
        // The list reference is kept as given, so changes to it appear after notifyDataSetChanged.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent drops the layout parameters of the item's root.
            convertView = flater.inflate(R.layout.vipinorder_detail_item, null);
            viewHolder.nameTxt = (TextView) convertView.findViewById(R.id.tv_detail_name);
            viewHolder.amountTxt = (TextView) convertView.findViewById(R.id.tv_detail_amount);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries its holder, so only the text is rebound below.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> map = list.get(position);
        viewHolder.nameTxt.setText(map.get("name"));
        viewHolder.amountTxt.setText(map.get("amount"));
        return convertView;
    }

    class ViewHolder {
        TextView nameTxt;
        TextView amountTxt;
    }
}
