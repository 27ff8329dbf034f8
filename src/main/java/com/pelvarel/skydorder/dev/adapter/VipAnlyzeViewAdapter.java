/*
 * Binds Jxchz items to checkbox rows for a list of analysis choices. The box text is sort2, and a
 * delete button shows only while the row is checked. Views are reused through a ViewHolder kept in
 * the row's tag. Toggling a box writes the state back into the item and, when the RxBus has an
 * observer, posts a SlideAnlyzeWayEvent with the position, the new flag, sort1 and sort2, so a
 * subscriber can act on the choice.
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
import com.pelvarel.skydorder.dev.rxbus.SlideAnlyzeWayEvent;

import java.util.List;

public class VipAnlyzeViewAdapter extends BaseAdapter {
    private Context mcontext;
    /** ListView绑定的集合 **/
    private List<Jxchz> mOrderList;
    private String mstring;
    private LayoutInflater flater;

    public VipAnlyzeViewAdapter(Context context, List<Jxchz> list) {
        this.mcontext = context;
        this.mOrderList = list;
        flater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Empties the same list object the caller passed in; no notifyDataSetChanged is called, so an
     * attached view learns of the change only at a later notify.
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
        // A row is inflated only when no recycled view is offered; a recycled view brings back its
        // holder through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = flater.inflate(R.layout.vipwaremadd_cart_item, null);
            viewHolder.iscb = (CheckBox) convertView
                    .findViewById(R.id.cb_waremadd_itme);
            viewHolder.imageView = (ImageButton) convertView
                    .findViewById(R.id.img_channelware_add_delete);
            viewHolder.iscb.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // jgfx and position are final so that the listener below refers to the row bound now; a
        // later bind of this view replaces that listener.
        final Jxchz jgfx = (Jxchz) getItem(position);
        viewHolder.iscb.setText(jgfx.getSort2());
        // A row shows as checked when its flag is 1 or when sort1 equals MainActivity.epid; a null
        // sort1 throws. The listener left over from the last row this view showed is removed
        // first, so setting the state posts no event for that row.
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

        viewHolder.iscb
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        Log.v("lk", "被点击");
                        // isCheck is 1 when checked and 0 otherwise; it is kept on jgfx, so a
                        // rebind shows the row as the user left it.
                        int isCheck = 0;
                        if (isChecked) {
                            isCheck = 1;
                        } else {
                            isCheck = 0;
                        }
                        jgfx.setIsCheck(isCheck);
                        // Both branches post the same event and differ only in the delete button,
                        // which is shown for flag 1 and hidden for flag 0.
                        if (isChecked) {
                            viewHolder.imageView.setVisibility(View.VISIBLE);
                            // The send is skipped when nothing observes the bus, so such a toggle
                            // only updates the item and the button.
                            if (RxBus.newInstance().hasObservable()) {
                                Log.v("lk", "被点击00");
                                RxBus.newInstance().send(new SlideAnlyzeWayEvent(position, isCheck,
                                        jgfx.getSort1(), jgfx.getSort2()));
                            }
                        } else {
                            viewHolder.imageView.setVisibility(View.GONE);
                            if (RxBus.newInstance().hasObservable()) {
                                Log.v("lk", "被点击011");
                                RxBus.newInstance().send(new SlideAnlyzeWayEvent(position, isCheck,
                                        jgfx.getSort1(), jgfx.getSort2()));
                            }
                        }
                    }
                });

        return convertView;
    }

    /**
     * Holds the checkbox and delete button found once for each inflated view, so recycled rows
     * skip findViewById.
     */
    class ViewHolder {
        CheckBox iscb;
        ImageButton imageView;
    }
}
