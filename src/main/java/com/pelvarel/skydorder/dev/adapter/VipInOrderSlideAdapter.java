/*
 * Lists groups of entries with one row per group: list holds each group's entries, and arrlist2
 * holds each group's header map at the same position. A row shows the header's "cthousename", or
 * "无" when that is empty, above a grid that displays the group's entries through a
 * VipInOrderDetailAdapter. Tapping the header area flips the row's checkbox and shows or hides the
 * grid, and this open state is kept only in the views.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.view.OtherGridView;

import java.util.List;
import java.util.Map;

public class VipInOrderSlideAdapter extends BaseAdapter {
    /**
     * The row count comes from this list, so arrlist2 must have at least as many entries, or
     * arrlist2.get in getView throws IndexOutOfBoundsException.
     */
    private List<List<Map<String, String>>> list;
    /**
     * These fields hold the row being bound, and each getView call overwrites them.
     */
    private List<Map<String, String>> arrlist;
    private List<Map<String, String>> arrlist2;
    private Map<String, String> map;
    private LayoutInflater flater;
    private Context context;


    public VipInOrderSlideAdapter(Context context, List<List<Map<String, String>>> list, List<Map<String, String>> arrlist2) {
        this.context = context;
        this.list = list;
        this.arrlist2 = arrlist2;
        flater = LayoutInflater.from(context);
    }

    /**
     * Only the groups are replaced and arrlist2 keeps its headers, so the new list must line up
     * with them position by position.
     */
    public void update(List<List<Map<String, String>>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties both lists, which are the caller's own because they are held by reference.
        list.clear();
        arrlist2.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = flater.inflate(R.layout.activity_vipinorderslideitem, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_channelware_add_color);
            viewHolder.expandBox = (CheckBox) convertView.findViewById(R.id.cbx_item_ware_manager_zhankai);
            viewHolder.gridView = (OtherGridView) convertView.findViewById(R.id.gg_channel_size);
            viewHolder.llom = (RelativeLayout) convertView.findViewById(R.id.llom);
            viewHolder.name.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The box does not toggle on its own taps; its state comes from the bind below and from
        // the header listener.
        viewHolder.expandBox.setClickable(false);
        arrlist = list.get(position);
        map = arrlist2.get(position);
        if (TextUtils.isEmpty(map.get("cthousename"))) {
            viewHolder.name.setText("无");
        } else {
            viewHolder.name.setText(map.get("cthousename"));
        }


        if (arrlist != null) {
            // A new grid adapter is built on every bind. A group starts open, as a new row does,
            // and a null group closed, whatever the recycled row showed before.
            VipInOrderDetailAdapter detailAdapter = new VipInOrderDetailAdapter(context, arrlist);
            viewHolder.gridView.setAdapter(detailAdapter);
            viewHolder.gridView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gridView.setVisibility(View.GONE);
            Log.v("lk", "到了这一步");
        }
        viewHolder.expandBox.setChecked(arrlist != null);

        // viewHolder is assigned in both branches, so the anonymous listener cannot capture it;
        // this single-assignment copy can be captured.
        ViewHolder holder = viewHolder;
        viewHolder.llom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state is the open flag: checked means the grid is showing, so each
                // tap flips the two together.
                if (holder.expandBox.isChecked()) {
                    Log.v("lk", "本来已选中");
                    holder.expandBox.setChecked(false);
                    holder.gridView.setVisibility(View.GONE);
                } else {
                    Log.v("lk", "本来没有选中");
                    holder.expandBox.setChecked(true);
                    holder.gridView.setVisibility(View.VISIBLE);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView name;
        CheckBox expandBox;
        OtherGridView gridView;
        RelativeLayout llom;
    }
}
