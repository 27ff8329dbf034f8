/*
 * Binds a list of WareCode items to rows. Each row shows the ware name and number, a retail price
 * with two decimals and an image loaded by Glide. It also shows either a cart area or a quantity,
 * taken from the integer part of the remark. A sale1 or sale2 value of "1" reveals a tag or a
 * delete icon. Tapping the image area opens VipInOrderPicDetailActivity, and the other three tap
 * targets open VipInOrderBuyDetailActivity, each keyed by the ware id. The list is shared by
 * reference and replaced or emptied through updateData and clear, and showProgressBar shows one
 * loading dialog that is created once and then reused.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.VipInOrderBuyDetailActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderPicDetailActivity;
import com.pelvarel.skydorder.dev.domain.WareCode;
import com.pelvarel.skydorder.dev.loaderview.LoaderImageView;
import com.pelvarel.skydorder.dev.loaderview.LoaderTextView;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;

import java.text.DecimalFormat;
import java.util.List;

public class VipInOrderMeetAllshoucanAdapter extends BaseAdapter {
    /**
     * Stored by reference with no copy, so clear() empties the caller's own list and updateData
     * points the adapter at a new one.
     */
    private List<WareCode> list;
    private LayoutInflater flater;
    private Context context;
    private int fromtag;
    /**
     * Stays null until the first showProgressBar call, then holds that one dialog for every later
     * call.
     */
    private Dialog dialog;
    private String s2, s1;

    public VipInOrderMeetAllshoucanAdapter(Context context, List<WareCode> list, int fromtag) {
        this.context = context;
        this.list = list;
        this.fromtag = fromtag;
        flater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    //作用：删除集合中的所有对象
    public void clear() {
        // Empties the shared list object itself, then notifies so the view redraws with no rows.
        list.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the index, so it follows the row's position rather than the item.
        return position;
    }

    //更新数据
    public void updateData(List<WareCode> list) {
        // Only the reference changes, so later edits to the passed list appear on the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        //每次都重新绑定布局，不复用 convertView
        if (true) {
            viewHolder = new ViewHolder();
            convertView = flater.inflate(R.layout.fragment_vipinorder_allgoodsitem2, null);   //绑定一个布局文件
            viewHolder.sortTxt = (LoaderTextView) convertView.findViewById(R.id.wareno_item);
            viewHolder.retailTxt = (LoaderTextView) convertView.findViewById(R.id.tv_discount);
            viewHolder.numberTxt = (TextView) convertView.findViewById(R.id.textViewfy02);
            viewHolder.imageView = (LoaderImageView) convertView.findViewById(R.id.imageView);
            viewHolder.rlLayout = (RelativeLayout) convertView.findViewById(R.id.kk);
            viewHolder.showtag = (TextView) convertView.findViewById(R.id.line11);
            viewHolder.img_delete = (ImageView) convertView.findViewById(R.id.img_options_delete);
            viewHolder.cartLayout = (RelativeLayout) convertView.findViewById(R.id.textViewfy01);
            viewHolder.orderTxt = (LoaderTextView) convertView.findViewById(R.id.warename_item);
            viewHolder.llom4 = (LinearLayout) convertView.findViewById(R.id.llom4);
            viewHolder.click_btn = (ImageButton) convertView.findViewById(R.id.listitem_image);

            viewHolder.sortTxt.setTag(position);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listeners below capture this row's item rather than a later one.
        final WareCode jgfx = list.get(position);

        // Only the exact string "1" shows the delete icon. Any other value hides it, and a null
        // sale2 throws NullPointerException because equals is called on it.
        if (jgfx.getSale2().equals("1")) {
            viewHolder.img_delete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_delete.setVisibility(View.GONE);
        }

        if (jgfx.getSale1().equals("1")) {
            viewHolder.showtag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.showtag.setVisibility(View.GONE);
        }

        // The integer part of the remark decides the layout. A remark of "3.00" gives 3, so the
        // cart area hides and "3" is shown. A remark of "0.50" gives 0, so the cart area shows and
        // the number hides.
        if (getIntMoneyNum(jgfx.getRemark()) == 0) {//没选中
            viewHolder.cartLayout.setVisibility(View.VISIBLE);
            viewHolder.numberTxt.setVisibility(View.GONE);
        } else {
            viewHolder.cartLayout.setVisibility(View.GONE);
            viewHolder.numberTxt.setVisibility(View.VISIBLE);
            viewHolder.numberTxt.setText(getIntMoneyNum(jgfx.getRemark()) + "");
        }

        viewHolder.sortTxt.setText(jgfx.getWarename());
        viewHolder.orderTxt.setText(jgfx.getWareno());

        DecimalFormat df = new DecimalFormat("#0.00");
        // Appending "" turns the value into a string for parseDouble, and "#0.00" keeps two
        // decimals with at least one integer digit, so 7 shows as "7.00" and 19.9 as "19.90". A
        // null value becomes "null" and throws NumberFormatException.
        viewHolder.retailTxt.setText(df.format(Double.parseDouble(jgfx.getRetailsale()+""))+"");

        //加载商品图片
        Glide.with(context)
                .load("http://images.example/image/" + jgfx.getBrandName())
                .fitCenter()
                .placeholder(R.drawable.icon_bigdefault)
                .error(R.drawable.icon_bigdefault)
                .crossFade()
                .into(viewHolder.imageView);

        // Whether the brand name is empty or not, the tap opens the picture detail screen with the
        // ware id and the fixed extras position 10000 and fromtag -2.
        viewHolder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!jgfx.getBrandName().equals("")) {
                    Intent intent = new Intent(context, VipInOrderPicDetailActivity.class);
                    intent.putExtra("wareid", jgfx.getWareId());
                    intent.putExtra("position", 10000);
                    intent.putExtra("fromtag", -2);

                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, VipInOrderPicDetailActivity.class);
                    intent.putExtra("wareid", jgfx.getWareId());
                    intent.putExtra("position", 10000);
                    intent.putExtra("fromtag", -2);

                    context.startActivity(intent);
                }
            }
        });

        // The name area, the cart area and the image button all open the buy detail screen with
        // the same extras, which carry fromtag -3 instead of -2.
        viewHolder.llom4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VipInOrderBuyDetailActivity.class);
                intent.putExtra("wareid", jgfx.getWareId());
                intent.putExtra("position", 10000);
                intent.putExtra("fromtag", -3);

                context.startActivity(intent);
            }
        });

        viewHolder.cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VipInOrderBuyDetailActivity.class);
                intent.putExtra("wareid", jgfx.getWareId());
                intent.putExtra("position", 10000);
                intent.putExtra("fromtag", -3);

                context.startActivity(intent);
            }
        });

        viewHolder.click_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VipInOrderBuyDetailActivity.class);
                intent.putExtra("wareid", jgfx.getWareId());
                intent.putExtra("position", 10000);
                intent.putExtra("fromtag", -3);

                context.startActivity(intent);
            }
        });

        return convertView;
    }


    class ViewHolder {
        RelativeLayout rlLayout, cartLayout;
        LoaderTextView sortTxt, orderTxt, retailTxt;
        LoaderImageView imageView;
        TextView numberTxt, showtag;
        ImageView img_delete;

        LinearLayout llom4;
        ImageButton click_btn;
    }

    private int getIntMoneyNum(String moneyStr) {
        // A dot after at least one character keeps only the text before it, so "12.75" returns 12
        // with the fraction dropped, not rounded. A string with no dot is parsed whole. A string
        // that starts with a dot, such as ".5", also takes the else branch, and parseInt throws
        // NumberFormatException on it.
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
                // This runs through a cast of the context to Activity, so the adapter must be
                // built with an Activity or showProgressBar throws ClassCastException. The dialog
                // is built on the first call and only shown again after that.
                if (dialog != null) {
                    dialog.show();
                } else {
                    dialog = LoadingDialog.getLoadingDialog(context);
                    dialog.show();
                }
            }
        });
    }
}
