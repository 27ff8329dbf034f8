package com.pelvarel.skydorder.dev.view;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Chart marker labelled with the Kcjgfx price-range name at the highlighted x index and the count
 * below it on a second line.
 */
public class MyMarkerView3 extends MarkerView {
	private TextView tvContent;
	private List<Kcjgfx> list2;

	public MyMarkerView3(Context context, List<Kcjgfx> list, int layoutResource) {
		super(context, layoutResource);
		this.list2 = list;
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	// callbacks everytime the MarkerView is redrawn, can be used to update the
	// content (user-interface)
	@Override
	public void refreshContent(Entry e, int dataSetIndex) {
		// An empty list leaves the old text in place; otherwise the x index must be a valid
		// position in the list, since it is passed to get() unchecked.
		if (list2.size() >= 1) {
			if (e instanceof CandleEntry) {

				CandleEntry ce = (CandleEntry) e;

				// For candle entries the count shown is the high, formatted with no decimals and
				// grouping separators.
				tvContent.setText("价格区间为: " + list2.get(ce.getXIndex()).getSortName()+"\r\n"
						+ "   件数为: "+Utils.formatNumber(ce.getHigh(), 0, true));

			} else {

				tvContent.setText("价格区间为: " + list2.get(e.getXIndex()).getSortName()+"\r\n"
						+ "   件数为: "+ Utils.formatNumber(e.getVal(), 0, true));
			}
		} else {
			Log.v("lk", "listview的长度" + list2.size());
		}
	}

	@Override
	public int getXOffset() {
		// this will center the marker-view horizontally
		return -(getWidth() / 2);
	}

	@Override
	public int getYOffset() {
		// this will cause the marker-view to be above the selected value
		return -getHeight();
	}

}
