/*
 * Binds a list of Kcjgfx records to rows showing a sort name, an skc value, a quantity, a ratio, a
 * retail figure and a picture, and opens VipInOrderPicDetailActivity when the picture area is
 * tapped. The adapter keeps the caller's list by reference, so clear() empties that same list and
 * updateNumberStatus() edits its items in place, while updateData() swaps in a different list.
 * Each of these calls notifyDataSetChanged() so the list view asks getView() again for the visible
 * rows.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.VipInOrderPicDetailActivity;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;

import java.util.List;

public class VipOrderMeetTotalAdapter extends BaseAdapter {

    private LayoutInflater flater;
    private List<Kcjgfx> list;
    private Context context;

    /**
     * Scratch values for the row being bound; getView() overwrites all three on every call, so
     * nothing carries over between rows.
     */
    private String number;
    private String numberRatio;
    private String retail;

    public VipOrderMeetTotalAdapter(Context context, List<Kcjgfx> list) {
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
     * Writes the new quantity and retail text onto the item at position; the "" + concatenation
     * turns a null argument into the text "null".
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
        // A null convertView means a new row is inflated and its child views are cached in a
        // ViewHolder on the tag; a recycled row hands back that holder instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = flater.inflate(
                    R.layout.activity_ordermeet_totalitem, null);

            viewHolder.bradTxt = (TextView) convertView.findViewById(R.id.sortNum);
            viewHolder.sortTxt = (TextView) convertView.findViewById(R.id.sortname);
            viewHolder.numberTxt = (TextView) convertView.findViewById(R.id.textView6d);
            viewHolder.numberRadioTxt = (TextView) convertView.findViewById(R.id.textView7);
            viewHolder.retailTxt = (TextView) convertView.findViewById(R.id.textView8);
            viewHolder.showTotalImg = (ImageView) convertView.findViewById(R.id.listitem_image);
            viewHolder.showImgllLayout = (LinearLayout) convertView.findViewById(R.id.llk);

            viewHolder.bradTxt.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Kcjgfx kcjgfx = list.get(position);

        viewHolder.sortTxt.setText(kcjgfx.getSkc());
        viewHolder.bradTxt.setText(kcjgfx.getSortName());
        number = kcjgfx.getNumber();
        numberRatio = kcjgfx.getNumberRatio();
        retail = kcjgfx.getRetail();

        // Ratio and retail are padded to two decimals: "3.5" has its dot at index 1 and length 3,
        // so 3-1-1 = 1 decimal and it shows as "3.50", while "12" has no dot and shows as "12.00".
        int ratioDot = numberRatio.indexOf(".");
        int retailDot = retail.indexOf(".");
        if (ratioDot >= 0) {
            int ratioDecimals = numberRatio.length() - ratioDot - 1;
            if (ratioDecimals == 1)
                viewHolder.numberRadioTxt.setText(numberRatio + "0");
            else if (ratioDecimals == 2) {
                viewHolder.numberRadioTxt.setText(numberRatio);
            }
        } else {
            viewHolder.numberRadioTxt.setText(numberRatio + ".00");
        }

        if (retailDot >= 0) {
            int retailDecimals = retail.length() - retailDot - 1;
            if (retailDecimals == 1)
                viewHolder.retailTxt.setText(retail + "0");
            else if (retailDecimals == 2) {
                viewHolder.retailTxt.setText(retail);
            }
        } else {
            viewHolder.retailTxt.setText(retail + ".00");
        }
        // 数量为0时统一显示为0
        if (number.equals("0.00") || number.equals("0")) {
            number = "0";
            viewHolder.numberTxt.setTextColor(context.getResources().getColor(R.color.common_underline));
        } else {
            // Trailing zeros are stripped only when a dot sits after the first character: "12.500"
            // becomes "12.5", and "8.000" becomes "8." and then "8".
            if (number.indexOf(".") > 0) {// 判断是否有小数点
                number = number.replaceAll("0+?$", "");// 去掉多余的0
                number = number.replaceAll("[.]$", "");// 如最后一位是.则去掉
            }
        }

        viewHolder.numberTxt.setText(number);

        // An empty image name shows the bundled default_photo; any other name is appended to the
        // fixed files URL and loaded by Glide with a cross-fade.
        if (!kcjgfx.getImageurl().equals("")) {
            Glide.with(context).load("http://files.example/image/" + kcjgfx.getImageurl()).crossFade().into(viewHolder.showTotalImg);
        } else {
            viewHolder.showTotalImg.setImageResource(R.drawable.default_photo);
        }

        // A new listener replaces the old one on every bind, so the kcjgfx and position it
        // captures belong to the item this row now shows.
        viewHolder.showImgllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, VipInOrderPicDetailActivity.class);
                // The ware id extra is taken from getRetailRatio, and fromtag 2 marks this screen
                // as the launcher.
                intent.putExtra("wareid", kcjgfx.getRetailRatio());
                intent.putExtra("position", position);
                intent.putExtra("fromtag", 2);
                context.startActivity(intent);// 启动跳转界面
            }
        });

        return convertView;

    }

    class ViewHolder {
        TextView bradTxt;
        TextView sortTxt;
        TextView numberTxt;
        TextView numberRadioTxt;
        TextView retailTxt;
        ImageView showTotalImg;
        LinearLayout showImgllLayout;
    }

}
