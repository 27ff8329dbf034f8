/*
 * Shows each Jxchz item of one group as a checkbox labelled with its sort2 value. A delete button
 * is visible only while the item's isCheck is 1. A change of the checkbox writes 1 or 0 back into
 * the item and, if RxBus reports a subscriber, posts a SlideTypeWayEvent with the position, the
 * new value and the item's sort1. The adapter holds the passed list by reference, so values
 * written into its items are seen by anyone holding that list.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.Jxchz;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SlideTypeWayEvent;

import java.util.List;

public class VipWorkoutDetailInfoAdapter extends BaseAdapter {
    private List<Jxchz> mOrderList;
    private Context mcontext;
    private String mstring;

    private LayoutInflater flater;


    public VipWorkoutDetailInfoAdapter(Context context, List<Jxchz> list) {
        super();
        this.mcontext = context;
        this.mOrderList = list;
        flater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mOrderList.size();
    }

    @Override
    public Object getItem(int position) {

        return mOrderList.get(position);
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
            convertView = flater.inflate(R.layout.vipwaremadd_vip_item, null);
            viewHolder.iscb = (CheckBox) convertView.findViewById(R.id.cb_waremadd_itme);
            viewHolder.imageView = (ImageButton) convertView.findViewById(R.id.img_channelware_add_delete);
            viewHolder.iscb.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so the listener updates this bound item and not whatever the row shows
        // later. The listener is replaced on each bind.
        final Jxchz jgfx = (Jxchz) getItem(position);
        viewHolder.iscb.setText(jgfx.getSort2());
        // The previous row's listener is removed before the check state is set, so binding does
        // not fire it with stale data; the delete button follows the state.
        viewHolder.iscb.setOnCheckedChangeListener(null);
        if (jgfx.getIsCheck() == 1) {
            viewHolder.iscb.setChecked(true);
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iscb.setChecked(false);
            viewHolder.imageView.setVisibility(View.GONE);
        }
        // Both branches send the same kind of event and differ only in the button visibility. The
        // position sent is an index into this adapter's list, which is a single sort5 group when
        // VipWorkoutDetailAdapter2 supplies it.
        viewHolder.iscb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v("lk", "被点击");
                int isCheck;
                if (isChecked) {
                    isCheck = 1;
                } else {
                    isCheck = 0;
                }
                jgfx.setIsCheck(isCheck);
                if (isChecked) {
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    // The event is sent only when RxBus reports an observer. Otherwise the change
                    // stays in the item alone.
                    if (RxBus.newInstance().hasObservable()) {
                        RxBus.newInstance().send(new SlideTypeWayEvent(position, isCheck, jgfx.getSort1()));
                    }
                } else {
                    viewHolder.imageView.setVisibility(View.GONE);
                    if (RxBus.newInstance().hasObservable()) {
                        RxBus.newInstance().send(new SlideTypeWayEvent(position, isCheck, jgfx.getSort1()));
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        CheckBox iscb;
        ImageButton imageView;
    }

}
