/*
 * Shows Kcjgfx records as category rows laid out by activity_viptype_itemnew, each with a name, a
 * piece count, a percentage and a coloured view, and tracks one selected row. A record counts as
 * selected when its ordAmount is "1". updateNumberStatus() moves that mark from the old index to
 * the new one, and getView() reads it to hide three views on the selected row. The list is held by
 * reference: clear() empties the caller's list in place, while updateData() replaces it. Each of
 * these methods triggers notifyDataSetChanged().
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;

import java.text.DecimalFormat;
import java.util.List;

public class VipOrderTypeNewAdapter extends BaseAdapter {

    private LayoutInflater flater;
    private List<Kcjgfx> list;
    private Context context;

    public VipOrderTypeNewAdapter(Context context, List<Kcjgfx> list) {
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

    /**
     * A value of -1 for oldPosition stands for no prior selection and only logs; otherwise the old
     * row is reset to "0" before the new row is set to "1".
     */
    public void updateNumberStatus(int position, int oldPosition) {
        if (oldPosition == -1) {
            Log.v("lk", "第一次点击");
        } else {
            list.get(oldPosition).setOrdAmount("0");
        }
        Kcjgfx item = list.get(position);
        item.setOrdAmount("1");
        list.set(position, item);
        notifyDataSetChanged();
    }

    public void updateData(List<Kcjgfx> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // The holder is null here on every call because it was just assigned null, so a fresh
        // activity_viptype_itemnew row is inflated each time and the recycled convertView is not
        // used.
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            convertView = flater.inflate(
                    R.layout.activity_viptype_itemnew, null);

            viewHolder.nameTxt = (TextView) convertView.findViewById(R.id.sortname);
            viewHolder.numberTxt = (TextView) convertView.findViewById(R.id.number);
            viewHolder.rateTxt = (TextView) convertView.findViewById(R.id.number1);
            viewHolder.llom = (LinearLayout) convertView.findViewById(R.id.llom);
            viewHolder.llom2 = (LinearLayout) convertView.findViewById(R.id.llom2);
            viewHolder.yanse=convertView.findViewById(R.id.yanse);
            viewHolder.RelativeLayout1=(RelativeLayout)convertView.findViewById(R.id.RelativeLayout1);
            viewHolder.nameTxt.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Kcjgfx kcjgfx = list.get(position);

        // Only a non-empty ordAmount toggles visibility: "1" sets yanse, llom and llom2 to GONE,
        // and any other value such as "0" makes them VISIBLE again.
        if(!TextUtils.isEmpty(kcjgfx.getOrdAmount())){
            if(kcjgfx.getOrdAmount().equals("1")){
                viewHolder.yanse.setVisibility(View.GONE);
                viewHolder.llom.setVisibility(View.GONE);
                viewHolder.llom2.setVisibility(View.GONE);
            }
            else{
                viewHolder.llom.setVisibility(View.VISIBLE);
                viewHolder.llom2.setVisibility(View.VISIBLE);
                viewHolder.yanse.setVisibility(View.VISIBLE);
            }
        }
        // The lock tag has to be an integer string, or Integer.valueOf throws. Values 1 to 5 and 6
        // to 10 map pairwise onto five colours, so 3 and 8 both give bg_color3; every other number
        // gets base_namediscribe.
        if(Integer.valueOf(kcjgfx.getLockedTag()) == 1 ||Integer.valueOf(kcjgfx.getLockedTag()) == 6 ){
            viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.base_infenxi));
        }else if(Integer.valueOf(kcjgfx.getLockedTag()) == 2 ||Integer.valueOf(kcjgfx.getLockedTag()) == 7 ){
            viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.bg_color2));
        }else if(Integer.valueOf(kcjgfx.getLockedTag()) == 3 ||Integer.valueOf(kcjgfx.getLockedTag()) == 8 ){
            viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.bg_color3));
        }else if(Integer.valueOf(kcjgfx.getLockedTag()) == 4 ||Integer.valueOf(kcjgfx.getLockedTag()) == 9 ){
            viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.bg_color4));
        }else if(Integer.valueOf(kcjgfx.getLockedTag()) == 5 ||Integer.valueOf(kcjgfx.getLockedTag()) == 10 ){
            viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.bg_color5));
        }else{
            viewHolder.yanse.setBackgroundColor(context.getResources().getColor(R.color.base_namediscribe));
        }

        viewHolder.nameTxt.setText(kcjgfx.getSortName());
        // The piece count is shown as the raw ratio string followed by the unit 件, with no number
        // formatting.
        viewHolder.numberTxt.setText(kcjgfx.getNumberRatio()+"件");

        DecimalFormat df = new DecimalFormat("#0.00");
        // getRetailRatio must parse as a double; "7" shows as "7.00%".
        String rateCurr =df.format(Double.parseDouble(kcjgfx.getRetailRatio()));
        viewHolder.rateTxt.setText(rateCurr+"%");

        return convertView;

    }

    /**
     * Caches the child views found right after inflation; RelativeLayout1 is looked up along with
     * the others.
     */
    class ViewHolder {
        TextView nameTxt;
        TextView numberTxt;
        TextView rateTxt;
        LinearLayout llom;
        LinearLayout llom2;
        View yanse;
        RelativeLayout RelativeLayout1;
    }

}
