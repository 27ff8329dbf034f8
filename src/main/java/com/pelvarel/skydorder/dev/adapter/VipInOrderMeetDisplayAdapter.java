/*
 * Holds a list of Kcjgfx items for an adapter view. Each row shows the sort name, an image built
 * from the imageurl field, and either the rlLayout2 area or a count from the integer part of the
 * skc field. All four tap targets start VipInDisplayOrderActivity with the item's number as the
 * "poleid" extra. Callers can replace or clear the list, insert at the top, remove by index, mark
 * every lockedTag "1" or reset marked ones to "0", and change one row's ordAmount. Each of these
 * calls notifyDataSetChanged afterwards so the view redraws.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.VipInDisplayOrderActivity;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.loaderview.LoaderImageView;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;

import java.util.List;

public class VipInOrderMeetDisplayAdapter extends BaseAdapter {
    private List<Kcjgfx> list;
    private LayoutInflater flater;
    private Context context;
    private Dialog dialog;
    private String s2, s1, cthouseid;

    public VipInOrderMeetDisplayAdapter(Context context, List<Kcjgfx> list, String cthouseid) {
        this.context = context;
        // Stored by reference, so addItem, deleItem and clear change the caller's list as well.
        this.list = list;
        this.cthouseid = cthouseid;
        flater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public void addItem(Kcjgfx jgfx) {
        // Index 0 puts the new item first, and every existing row moves down by one index, which
        // also changes its id from getItemId.
        list.add(0, jgfx);
        notifyDataSetChanged();
    }

    public void deleItem(int position) {
        // A position outside 0 to size-1 throws IndexOutOfBoundsException. Rows after the removed
        // one shift up by one index.
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * After this loop, lockedTag is "1" on every item, whatever its earlier value.
     */
    public void setAllChecked() {
        for (int i = 0; i < list.size(); i++) {
            Kcjgfx kcjgfx = list.get(i);
            kcjgfx.setLockedTag("1");
            list.set(i, kcjgfx);
        }
        notifyDataSetChanged();
    }

    public void setCancelChecked() {
        for (int i = 0; i < list.size(); i++) {
            Kcjgfx kcjgfx = list.get(i);
            // Only items marked "1" go back to "0", and any other value is left as it is. A null
            // lockedTag throws NullPointerException here.
            if (kcjgfx.getLockedTag().equals("1")) {
                kcjgfx.setLockedTag("0");
                list.set(i, kcjgfx);
            }
        }
        notifyDataSetChanged();
    }

    //作用：删除集合中的所有对象
    public void clear() {
        list.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateNumberStatus(int position, String number) {
        // Changes the item in place and stores the number text exactly as given, without parsing
        // it.
        Kcjgfx jgfx = list.get(position);
        jgfx.setOrdAmount(number);
        list.set(position, jgfx);
        notifyDataSetChanged();
    }

    //更新数据
    public void updateData(List<Kcjgfx> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        //每次都重新绑定布局，不复用 convertView
        if (true) {
            viewHolder = new ViewHolder();
            convertView = flater.inflate(R.layout.fragment_vipinorder_diaplayitem, null);   //绑定一个布局文件
            viewHolder.imageView = (LoaderImageView) convertView.findViewById(R.id.imageView);
            viewHolder.rlLayout = (RelativeLayout) convertView.findViewById(R.id.kk);
            viewHolder.rlLayout2 = (RelativeLayout) convertView.findViewById(R.id.textViewfy01);
            viewHolder.numberTxt = (TextView) convertView.findViewById(R.id.warename_item);
            viewHolder.orderTxt = (TextView) convertView.findViewById(R.id.textViewfy02);
            viewHolder.cartLayout = (LinearLayout)convertView.findViewById(R.id.llom8);

            viewHolder.numberTxt.setTag(position);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Kcjgfx jgfx = list.get(position);

        // A skc with integer part 0, such as "0.9", shows rlLayout2 and hides the count. A skc of
        // "4.0" hides rlLayout2 and shows "4".
        if (getIntMoneyNum(jgfx.getSkc()) == 0) {
            viewHolder.rlLayout2.setVisibility(View.VISIBLE);
            viewHolder.orderTxt.setVisibility(View.GONE);
        } else {
            viewHolder.rlLayout2.setVisibility(View.GONE);
            viewHolder.orderTxt.setVisibility(View.VISIBLE);
            viewHolder.orderTxt.setText(getIntMoneyNum(jgfx.getSkc()) + "");
        }

        viewHolder.numberTxt.setText(jgfx.getSortName());

        //加载商品图片
        Glide.with(context)
                .load("http://images.example/image/" + jgfx.getImageurl())
                .centerCrop()
                .placeholder(R.drawable.icon_bigdefault)
                .error(R.drawable.icon_bigdefault)
                .crossFade()
                .into(viewHolder.imageView);

        // The image, rlLayout2, the llom8 area and the whole row each start the same screen with
        // the same extra.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, VipInDisplayOrderActivity.class);
                intent.putExtra("poleid", jgfx.getNumber());

                context.startActivity(intent);
            }
        });

        viewHolder.rlLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VipInDisplayOrderActivity.class);
                intent.putExtra("poleid", jgfx.getNumber());
                context.startActivity(intent);
            }
        });

        viewHolder.cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VipInDisplayOrderActivity.class);
                intent.putExtra("poleid", jgfx.getNumber());
                context.startActivity(intent);
            }
        });

        viewHolder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VipInDisplayOrderActivity.class);
                intent.putExtra("poleid", jgfx.getNumber());
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    class ViewHolder {
        RelativeLayout rlLayout, rlLayout2;
        LinearLayout cartLayout;
        TextView numberTxt, orderTxt;
        LoaderImageView imageView;
    }

    private int getIntMoneyNum(String moneyStr) {
        // The dot must come after at least one character. "5.25" returns 5 and "5" returns 5,
        // while ".25" is parsed whole and throws NumberFormatException.
        if (moneyStr.indexOf(".") > 0) {
            int dotIndex = moneyStr.indexOf(".");
            String intPart = moneyStr.substring(0, dotIndex);
            return Integer.parseInt(intPart);
        } else {
            return Integer.parseInt(moneyStr);
        }
    }

    //显示等待框
    public void showProgressBar() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This relies on the context being an Activity. The dialog is created on the first
                // call and reused on every later one.
                if (dialog != null) {
                    dialog.show();
                } else {
                    dialog = LoadingDialog.getLoadingDialog(context);
                    dialog.show();
                }
            }
        });
    }

    //关闭等待框
    public void dismissProgressBar() {
        // Dismisses through LoadingDialog using the shared field, which is still null if
        // showProgressBar was never called.
        LoadingDialog.setLoadingDialogDismiss(dialog);
    }
}
