/*
 * Shows each Size as a checkbox in a grid and keeps a side list, selectSize, of the sizes
 * currently selected, which getData returns. Each size's selbj flag is the stored state. getView
 * checks the box from that flag and adds or removes the size in selectSize to match. A click flips
 * both the flag and the membership, then informs the optional listener. choiceData, upDateData and
 * onDataChange change flags or the list and redraw, so selectSize catches up only for rows that
 * are bound again.
 */
package com.pelvarel.skydorder.dev.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.Size;

import java.util.ArrayList;
import java.util.List;

public class VipSizeGridViewAdapter extends BaseAdapter {

    private List<Size> list;
    private List<Size> selectSize;
    private LayoutInflater inflater;
    private Context context;
    private ViewHolder viewHolder = null;
    private String name;

    public VipSizeGridViewAdapter(Context context, List<Size> list) {
        super();
        selectSize = new ArrayList<Size>();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the selection before swapping the list, so no size from the old list stays selected.
     * Returns the new row count, which is 0 for a null list.
     */
    public int onDataChange(List<Size> list) {
        selectSize.clear();
        this.list = list;
        notifyDataSetChanged();
        return getCount();
    }

    public void clear() {
        list.clear();
        selectSize.clear();
        notifyDataSetChanged();
    }

    public List<Size> getData() {
        return selectSize;
    }

    /**
     * Sets every size's flag to the given value; 1 shows checked and anything else shows
     * unchecked. selectSize is not touched here and is brought into line row by row in getView.
     */
    public void choiceData(int flag) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelbj(flag);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the selection and marks only the size at the given index. Other sizes keep their
     * flags, so any still set to 1 rejoin selectSize when their rows are bound.
     */
    public void upDateData(int flag) {
        selectSize.clear();
        list.get(flag).setSelbj(1);
        notifyDataSetChanged();
    }

    public void updateSingleStatus(int position, int selbj) {
        Log.v("lk", position + "VipSizeGridViewAdapter位置");
        Size size = list.get(position);
        size.setSelbj(selbj);
        list.set(position, size);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Size getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.vipwaremadd_gv_item, null);
            viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb_waremadd_itme);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Size size = list.get(position);
        name = size.getSizeName();
        viewHolder.cb.setText(name);
        final int selbj = size.getSelbj();
        viewHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                cb.isChecked();
                // The toggle is decided by membership in selectSize, not by the checkbox's new
                // state. contains and remove match through Size's equals.
                if (selectSize.contains(list.get(position))) {
                    list.get(position).setSelbj(0);
                    selectSize.remove(list.get(position));
                } else {
                    list.get(position).setSelbj(1);
                    selectSize.add(list.get(position));
                }

                if (listener != null) {
                    // The flag passed is always 1. The reported checked state is the checkbox's
                    // own state after the click.
                    listener.onCheckedState(1, cb.isChecked(), position);
                }
            }
        });
        // Binding keeps selectSize in step with the flag. A size with selbj 1 is added once, with
        // a guard against duplicates, and any other value removes it.
        if (selbj == 1) {
            viewHolder.cb.setChecked(true);
            if (!selectSize.contains(list.get(position))) {
                selectSize.add(list.get(position));
            }
        } else {
            if (selectSize.contains(list.get(position))) {
                selectSize.remove(list.get(position));
            }
            viewHolder.cb.setChecked(false);
        }

        return convertView;
    }

    class ViewHolder {
        CheckBox cb;
    }

    private onCheckedStateListener listener;

    public void setOnCheckedStateListener(onCheckedStateListener listener) {
        this.listener = listener;
    }

    public interface onCheckedStateListener {
        void onCheckedState(int flag, boolean isChecked, int position);
    }
}
