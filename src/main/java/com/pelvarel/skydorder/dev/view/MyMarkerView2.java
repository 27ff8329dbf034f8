package com.pelvarel.skydorder.dev.view;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.Jxchz;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Chart marker whose label is the Jxchz entry at the highlighted x index plus the entry's value,
 * shown centred above the point.
 */
public class MyMarkerView2 extends MarkerView {
	private TextView tvContent;
	private List<Jxchz> list2;

	public MyMarkerView2(Context context, List<Jxchz> list, int layoutResource) {
		super(context, layoutResource);
		this.list2 = list;
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	// callbacks everytime the MarkerView is redrawn, can be used to update the
	// content (user-interface)
	@Override
	public void refreshContent(Entry e, int dataSetIndex) {
		// With an empty list nothing is set and the previous label stays; the x index is used
		// directly as a list position, so the list must line up with the chart's x values.
		if (list2.size() >= 1) {
			if (e instanceof CandleEntry) {

				CandleEntry ce = (CandleEntry) e;

				// Candle entries show their high, rounded to 0 decimals with grouping separators.
				tvContent.setText(list2.get(ce.getXIndex()).getSort1() + " "
						+ Utils.formatNumber(ce.getHigh(), 0, true));

			} else {

				tvContent.setText(list2.get(e.getXIndex()).getSort1() + " "
						+ Utils.formatNumber(e.getVal(), 0, true));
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
