/*
 * Binds a list of Guestvip items to rows that show the getPhonenumber() value, the getType() value
 * as a price and an image loaded by Glide from the getName() value. Tapping the row or its llom2
 * area starts a new VipInOrderPicDetailActivity for the item's id. The intent passes this
 * adapter's fromtag, the tapped row's position and the Orderomepidlist string from the
 * constructor, and the code then finishes the instance returned by
 * VipInOrderPicDetailActivity.getInstance(). showProgressBar and dismissProgressBar share one
 * dialog field, which is filled on the first show.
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
import com.pelvarel.skydorder.dev.activity.VipInOrderPicDetailActivity;
import com.pelvarel.skydorder.dev.domain.Guestvip;
import com.pelvarel.skydorder.dev.loaderview.LoaderImageView;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;

import java.text.DecimalFormat;
import java.util.List;

public class VipInOrderMeetDetailAdapter extends BaseAdapter {
    private List<Guestvip> list;
    private LayoutInflater flater;
    private Context context;
    /**
     * Passed unchanged as the "Orderomepidlist" extra on every detail screen opened from a row.
     */
    private String Orderomepidlist;
    /**
     * Null until showProgressBar first runs. dismissProgressBar reads this same field.
     */
    private Dialog dialog;
    /**
     * fromtag is forwarded as the "fromtag" extra on each tap.
     */
    private int fromtag, postion;

    public VipInOrderMeetDetailAdapter(Context context, List<Guestvip> list, String Orderomepidlist, int fromtag, int position) {
        this.context = context;
        // Kept by reference, so clear() also empties the list the caller passed in.
        this.list = list;
        this.Orderomepidlist = Orderomepidlist;
        this.fromtag = fromtag;
        this.postion = position;
        flater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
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

    public void updateData(List<Guestvip> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        //每次都重新绑定布局，不复用 convertView
        if (true) {
            viewHolder = new ViewHolder();
            convertView = flater.inflate(R.layout.fragment_vipinorder_diaplayitem2, null);   //绑定一个布局文件
            viewHolder.numberTxt = (TextView) convertView.findViewById(R.id.tv_brand);
            viewHolder.imageView = (LoaderImageView) convertView.findViewById(R.id.imageView);
            viewHolder.rlLayout = (RelativeLayout) convertView.findViewById(R.id.kk);
            viewHolder.orderTxt = (TextView) convertView.findViewById(R.id.warename_item);
            viewHolder.llom2 = (LinearLayout) convertView.findViewById(R.id.llom2);

            viewHolder.numberTxt.setTag(position);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Guestvip jgfx = list.get(position);

        viewHolder.orderTxt.setText(jgfx.getPhonenumber());

        // DecimalFormat rounds half-even by default. A type value that is not numeric makes
        // parseDouble throw NumberFormatException while the row is being built.
        DecimalFormat df = new DecimalFormat("#0.00");
        // getType() is the price, shown with its cents, so "19.90" is shown as "￥19.90".
        viewHolder.numberTxt.setText("￥" + df.format(Double.parseDouble(jgfx.getType())) + "");

        //加载商品图片
        Glide.with(context)
                .load("http://images.example/image/" + jgfx.getName())
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.icon_bigdefault)
                .error(R.drawable.icon_bigdefault)
                .into(viewHolder.imageView);

        // Both branches build the same intent, so a row with an empty name still opens the detail
        // screen.
        viewHolder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!jgfx.getName().equals("")) {
                    Intent intent = new Intent(context, VipInOrderPicDetailActivity.class);
                    intent.putExtra("wareid", jgfx.getId());
                    intent.putExtra("position", position);
                    intent.putExtra("fromtag", fromtag);
                    intent.putExtra("Orderomepidlist", Orderomepidlist);

                    context.startActivity(intent);
                    // The new screen is started before finish is called on the instance from
                    // getInstance(). If getInstance() returns null, this line throws
                    // NullPointerException after the new screen has already been requested.
                    VipInOrderPicDetailActivity.getInstance().finish();
                } else {
                    Intent intent = new Intent(context, VipInOrderPicDetailActivity.class);
                    intent.putExtra("wareid", jgfx.getId());
                    intent.putExtra("position", position);
                    intent.putExtra("fromtag", fromtag);
                    intent.putExtra("Orderomepidlist", Orderomepidlist);

                    context.startActivity(intent);
                    VipInOrderPicDetailActivity.getInstance().finish();
                }
            }
        });

        // The llom2 area sends the same extras as the row tap, so both targets lead to the same
        // screen.
        viewHolder.llom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VipInOrderPicDetailActivity.class);
                intent.putExtra("wareid", jgfx.getId());
                intent.putExtra("position", position);
                intent.putExtra("fromtag", fromtag);
                intent.putExtra("Orderomepidlist", Orderomepidlist);

                context.startActivity(intent);
                VipInOrderPicDetailActivity.getInstance().finish();
            }
        });

        return convertView;
    }

    class ViewHolder {
        RelativeLayout rlLayout;
        TextView orderTxt;

        TextView numberTxt;
        LoaderImageView imageView;
        LinearLayout llom2;
    }

    private int getIntMoneyNum(String moneyStr) {
        // Keeps the text before a dot that has at least one character ahead of it: "8.40" gives 8
        // and "8" gives 8. Text such as ".4" is parsed whole and throws NumberFormatException.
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
                // The context must be an Activity for the cast to succeed. The first call creates
                // the dialog and later calls only show it again.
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
        // Passes the shared dialog to LoadingDialog. If showProgressBar has never run, the field
        // is still null at this point.
        LoadingDialog.setLoadingDialogDismiss(dialog);
    }
}
