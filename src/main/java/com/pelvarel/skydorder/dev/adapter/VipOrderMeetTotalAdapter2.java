/*
 * Binds Kcjgfx records to order rows laid out by warestock_submit_fragment_item, filling seven
 * text views from the record's getters. It keeps the caller's list by reference: clear() and
 * updateNumberStatus() change that list in place, while updateData() replaces it. Each of these
 * methods calls notifyDataSetChanged() to rebind the visible rows. getView() reuses rows through a
 * ViewHolder kept in the view tag.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.utils.AppUtility;

import java.util.List;

public class VipOrderMeetTotalAdapter2 extends BaseAdapter {

    private LayoutInflater flater;
    private List<Kcjgfx> list;
    private Context context;

    private String number;
    private String numberRatio;
    private String retail;

    public VipOrderMeetTotalAdapter2(Context context, List<Kcjgfx> list) {
        this.context = context;
        this.list = list;
        this.flater = LayoutInflater.from(context);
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

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Stores the new quantity and retail text on the item at position, where "" + null yields
     * "null", then puts the same object back and refreshes.
     */
    public void updateNumberStatus(int position, String number, String retail) {
        Kcjgfx item = list.get(position);
        item.setNumber("" + number);
        item.setRetail("" + retail);
        list.set(position, item);
        notifyDataSetChanged();
    }

    public void updateData(List<Kcjgfx> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Child views are looked up only when a row is first inflated; a recycled row returns its
        // cached holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = flater.inflate(
                    R.layout.warestock_submit_fragment_item, null);

            viewHolder.bradTxt = (TextView) convertView.findViewById(R.id.tv_wareouth_notenumber);
            viewHolder.sortTxt = (TextView) convertView.findViewById(R.id.tv_wareouth_notedate);
            viewHolder.numberTxt = (TextView) convertView.findViewById(R.id.textview1);
            viewHolder.numberRadioTxt = (TextView) convertView.findViewById(R.id.tv_wareouth_noteoperant);
            viewHolder.retailTxt = (TextView) convertView.findViewById(R.id.tv_wareouth_notecustname);
            viewHolder.warenameTxt = (TextView) convertView.findViewById(R.id.textview22);
            viewHolder.moneyTxt = (TextView) convertView.findViewById(R.id.textview2);
            viewHolder.bradTxt.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Kcjgfx kcjgfx = list.get(position);

        viewHolder.sortTxt.setText(kcjgfx.getNumberRatio());
        // The lock tag picks the sort-name colour: "0" gives base_canclevipbg and "1" gives
        // base_vipbg, and any other value sets no colour here.
        if (kcjgfx.getLockedTag().equals("0")) {
            viewHolder.bradTxt.setTextColor(context.getResources().getColor(R.color.base_canclevipbg));
        } else if (kcjgfx.getLockedTag().equals("1")) {
            viewHolder.bradTxt.setTextColor(context.getResources().getColor(R.color.base_vipbg));
        }
        viewHolder.bradTxt.setText(kcjgfx.getSortName());

        // Quantity and retail pass through AppUtility.subZeroAndDot before display, while the
        // image url, skc and order amount go into the ratio, retail and money views exactly as
        // stored.
        viewHolder.numberTxt.setText(AppUtility.subZeroAndDot(kcjgfx.getNumber()));
        viewHolder.numberRadioTxt.setText(kcjgfx.getImageurl());
        viewHolder.retailTxt.setText(kcjgfx.getSkc());
        viewHolder.moneyTxt.setText(kcjgfx.getOrdAmount());
        viewHolder.warenameTxt.setText(AppUtility.subZeroAndDot(kcjgfx.getRetail()));


        return convertView;

    }

    class ViewHolder {
        TextView bradTxt;
        TextView sortTxt;
        TextView numberTxt;
        TextView numberRadioTxt;
        TextView retailTxt;
        TextView warenameTxt;
        TextView moneyTxt;
    }

}
