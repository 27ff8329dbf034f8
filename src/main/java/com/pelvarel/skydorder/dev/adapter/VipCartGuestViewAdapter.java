/*
 * Shows Jxchz items as checkbox rows for the cart's choices, with sort2 as the label and a delete
 * button visible only on checked rows. Rows are recycled through a ViewHolder stored as the view's
 * tag. A user toggle stores 1 or 0 in the item and, if the RxBus has an observer, posts a
 * SlideCartWayEvent carrying the position, the flag, sort1 and sort2.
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
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.domain.Jxchz;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SlideCartWayEvent;

import java.util.List;

public class VipCartGuestViewAdapter extends BaseAdapter {
    private Context mcontext;
    /** ListView绑定的集合 **/
    private List<Jxchz> mOrderList;
    private String mstring;
    private LayoutInflater flater;

    public VipCartGuestViewAdapter(Context context, List<Jxchz> list) {
        this.mcontext = context;
        this.mOrderList = list;

        flater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * No notifyDataSetChanged is called here, so the list view keeps showing the old rows until
     * some notify is called.
     */
    public void clear() {
        mOrderList.clear();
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
        // convertView is null only for a fresh row; otherwise its holder is read back from the tag
        // set when it was inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = flater.inflate(R.layout.vipwaremadd_cart_item, null);
            viewHolder.iscb = (CheckBox) convertView.findViewById(R.id.cb_waremadd_itme);
            viewHolder.imageView = (ImageButton) convertView.findViewById(R.id.img_channelware_add_delete);
            viewHolder.iscb.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An item whose flag is not 1 and whose sort1 is null throws at the epid comparison below.
        final Jxchz jgfx = (Jxchz) getItem(position);
        viewHolder.iscb.setText(jgfx.getSort2());
        // A row shows as checked when its flag is 1 or when its sort1 matches MainActivity.epid.
        // The listener of the row a reused view showed before is removed first, so these
        // setChecked calls fire no event for that row.
        viewHolder.iscb.setOnCheckedChangeListener(null);
        if (jgfx.getIsCheck() == 1) {
            viewHolder.iscb.setChecked(true);
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else if (jgfx.getSort1().equals(MainActivity.epid)) {
            viewHolder.iscb.setChecked(true);
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iscb.setChecked(false);
            viewHolder.imageView.setVisibility(View.GONE);
        }

        // The listener is set after the state, so only later user toggles reach this handler.
        viewHolder.iscb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                Log.v("lk", "被点击");
                // For example, checking the row at position 2 stores 1 on its item and posts an
                // event with position 2 and flag 1; unchecking it stores 0 and posts flag 0.
                int isCheck = 0;
                if (isChecked) {
                    isCheck = 1;
                } else {
                    isCheck = 0;
                }
                jgfx.setIsCheck(isCheck);
                if (isChecked) {
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                    // The bus is checked for observers before each send; with none, only the item
                    // and the button change.
                    if (RxBus.newInstance().hasObservable()) {
                        Log.v("lk", "被点击00");
                        RxBus.newInstance().send(new SlideCartWayEvent(position, isCheck,
                                jgfx.getSort1(), jgfx.getSort2()));
                    }
                } else {
                    viewHolder.imageView.setVisibility(View.GONE);
                    if (RxBus.newInstance().hasObservable()) {
                        Log.v("lk", "被点击011");
                        RxBus.newInstance().send(new SlideCartWayEvent(position, isCheck,
                                jgfx.getSort1(), jgfx.getSort2()));
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * One holder per inflated view keeps the two child views that were found at inflation.
     */
    class ViewHolder {
        CheckBox iscb;
        ImageButton imageView;
    }
}
