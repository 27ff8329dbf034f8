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

/**
 * Adapter for expandable groups: each row shows a house name and a grid of detail entries, and
 * tapping the row opens or closes the grid.
 */
public class VipInOrderSlideAdapter extends BaseAdapter {
    /**
     * Outer list and arrlist2 are read by the same position, so arrlist2 must hold at least as
     * many entries as list.
     */
    private List<List<Map<String, String>>> list;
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

    public void update(List<List<Map<String, String>>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Empties both backing lists in place, which also empties any lists the caller still holds.
     */
    public void clear() {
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
    public View getView(int position, View contentView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = flater.inflate(R.layout.activity_vipinorderslideitem, null);
            viewHolder.name = (TextView) contentView.findViewById(R.id.tv_channelware_add_color);
            viewHolder.banlenceBtn = (CheckBox) contentView.findViewById(R.id.cbx_item_ware_manager_zhankai);
            viewHolder.gridView = (OtherGridView) contentView.findViewById(R.id.gg_channel_size);
            viewHolder.llom = (RelativeLayout) contentView.findViewById(R.id.llom);
            viewHolder.name.setTag(position);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        // The checkbox only shows the open or closed state; taps are taken by the row layout
        // instead.
        viewHolder.banlenceBtn.setClickable(false);
        arrlist = list.get(position);
        map = arrlist2.get(position);
        // An empty or missing house name is shown as "无".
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
        viewHolder.banlenceBtn.setChecked(arrlist != null);

        ViewHolder holder = viewHolder;
        // Flips the checkbox and the grid visibility together, so they always stay in step on the
        // same row.
        viewHolder.llom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.banlenceBtn.isChecked()) {
                    Log.v("lk", "本来已选中");
                    holder.banlenceBtn.setChecked(false);
                    holder.gridView.setVisibility(View.GONE);
                } else {
                    Log.v("lk", "本来没有选中");
                    holder.banlenceBtn.setChecked(true);
                    holder.gridView.setVisibility(View.VISIBLE);
                }
            }
        });
        return contentView;
    }

    class ViewHolder {
        TextView name;
        CheckBox banlenceBtn;
        OtherGridView gridView;
        RelativeLayout llom;
    }
}
