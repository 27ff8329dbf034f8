/*
 * initData builds the ordered key list and the key-to-items map together each time the list is
 * set. getCount, getItem and getView all read that map through the key list by position, so the
 * two structures must always be rebuilt as a pair. Each row's header toggles its own checkbox and
 * grid, and each grid is filled by a VipWorkoutDetailInfoAdapter over that group's items.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.Jxchz;
import com.pelvarel.skydorder.dev.view.OtherGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups items by sort5; each group is a collapsible row holding a grid of its items.
 */
public class VipWorkoutDetailAdapter2 extends BaseAdapter {
    private List<Jxchz> mOrderList;
    private Context mcontext;

    private LayoutInflater flater;
    /**
     * Maps each distinct sort5 value to its items, kept in original list order. It is reached only
     * through positions in mMapKeyS.
     */
    private Map<String, List<Jxchz>> mOrderListMap = new HashMap<String, List<Jxchz>>();
    /**
     * Holds the distinct sort5 values in first-seen order. Adapter position n is the group for the
     * nth key.
     */
    private List<String> mMapKeyS;


    public VipWorkoutDetailAdapter2(Context context, List<Jxchz> list) {
        super();
        this.mcontext = context;
        this.mOrderList = list;
        flater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initData();
    }

    /**
     * Builds the keys first, then scans the whole list once per key, so the cost grows with keys
     * times items. Example: sort5 values A, B, A give keys [A, B], with A mapped to the first and
     * third items, B to the second, and a count of 2.
     */
    private void initData() {
        mOrderListMap.clear();
        getMapKeyS();
        for (String key : mMapKeyS) {
            List<Jxchz> jxchzs = new ArrayList<>();
            for (Jxchz jxchz : mOrderList) {
                if (key.equals(jxchz.getSort5())) {
                    jxchzs.add(jxchz);
                }
            }
            mOrderListMap.put(key, jxchzs);
        }
    }

    private List<String> getMapKeyS() {
        mMapKeyS = new ArrayList<>();
        for (Jxchz jxchz : mOrderList) {
            if (!mMapKeyS.contains(jxchz.getSort5())) {
                mMapKeyS.add(jxchz.getSort5());
            }
        }
        return mMapKeyS;
    }

    /**
     * Regroups the new list before redrawing. Returns the number of groups, not the number of
     * items.
     */
    public int onDataChange(List<Jxchz> list) {
        mOrderList = list;
        initData();
        notifyDataSetChanged();
        return getCount();
    }

    /**
     * Redraws without regrouping, so it only fits changes inside items that leave their sort5
     * values alone.
     */
    public void onRefreshChange() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts groups rather than items. A null list reports 0 rows.
        return mOrderList == null ? 0 : mOrderListMap.size();
    }

    @Override
    public Object getItem(int position) {

        return mOrderListMap.get(mMapKeyS.get(position));
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = flater.inflate(
                    R.layout.activity_vipinorderslideitem, null);
            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.tv_channelware_add_color);
            viewHolder.expandBox = (CheckBox) convertView
                    .findViewById(R.id.cbx_item_ware_manager_zhankai);
            viewHolder.gridView = (OtherGridView) convertView.findViewById(R.id.gg_channel_size);
            viewHolder.llom = (RelativeLayout) convertView.findViewById(R.id.llom);

            viewHolder.name.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        List<Jxchz> jxchzs = (List<Jxchz>) getItem(position);
        // Every group holds at least the item its key came from, so reading index 0 for the title
        // stays in range.
        viewHolder.name.setText(jxchzs.get(0).getSort5());
        // The checkbox only mirrors the expanded state. Taps are handled by the header layout
        // below.
        viewHolder.expandBox.setClickable(false);
        // A fresh inner adapter is made on each bind, so the grid shows this position's group even
        // in a recycled row.
        viewHolder.gridView.setAdapter(new VipWorkoutDetailInfoAdapter(mcontext, jxchzs));
        viewHolder.llom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewHolder.expandBox.isChecked()) {
                    Log.v("lk", "本来已选中");
                    viewHolder.expandBox.setChecked(false);
                    viewHolder.gridView.setVisibility(View.GONE);
                } else {
                    Log.v("lk", "本来没有选中");
                    viewHolder.expandBox.setChecked(true);
                    viewHolder.gridView.setVisibility(View.VISIBLE);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        CheckBox expandBox;
        TextView name;
        RelativeLayout llom;
        OtherGridView gridView;
    }

}
