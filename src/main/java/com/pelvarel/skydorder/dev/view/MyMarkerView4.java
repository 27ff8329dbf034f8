package com.pelvarel.skydorder.dev.view;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * Chart marker labelled with the "custName" value of the map at the highlighted x index followed
 * by the entry's value.
 */
public class MyMarkerView4 extends MarkerView {
	private TextView tvContent;
	private List<Map<String, String>> list2;

	public MyMarkerView4(Context context, List<Map<String, String>> list,
			int layoutResource) {
		super(context, layoutResource);
		this.list2 = list;
		tvContent = (TextView) findViewById(R.id.tvContent);
		
	}

	// callbacks everytime the MarkerView is redrawn, can be used to update the
	// content (user-interface)
	@Override
	public void refreshContent(Entry e, int dataSetIndex) {
		// An empty list only logs and keeps the prior text; a map lacking "custName" makes the
		// label begin with "null".
		if (list2.size() >= 1) {
			if (e instanceof CandleEntry) {

				CandleEntry ce = (CandleEntry) e;

				// The x index is used as a list position directly, so the list order must match
				// the chart's x values.
				tvContent.setText(list2.get(ce.getXIndex()).get("custName")
						+ " " + Utils.formatNumber(ce.getHigh(), 0, true));

			}

			else {

				tvContent.setText(list2.get(e.getXIndex()).get("custName")
						+ " " + Utils.formatNumber(e.getVal(), 0, true));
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
