/*
 * A counter widget inflated from a layout, with add and subtract buttons around a text field. Each
 * press reparses the field's current text and overwrites number. Empty text, "-" or "+" counts as
 * 0. The new value is written back to the field. After a change, an optional listener is told and
 * is passed the text view. With minus input off, which is the default, subtract stops at zero.
 * setNumber writes both the field and the text, while getNumber reads only the text.
 */
package com.pelvarel.skydorder.dev.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;

public class VipNumberpickerBuy extends LinearLayout {

	private Button addBtn;
	private Button subtractBtn;
	private TextView numberTxt;

	/**
	 * Starts at 1 and is shown at inflation. Each press replaces it with the parsed text, so the
	 * text decides the value.
	 */
	private int number = 1;

	private boolean isEnableInputMinus;//是否能输入减号
	private ModifyCountInterface modifyCountInterface;

	public VipNumberpickerBuy(Context context) {
		super(context);
		initView(context);
	}

	public VipNumberpickerBuy(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VipNumberpickerBuy(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing this as root attaches the inflated views to this layout, which is why
		// findViewById below finds them.
		inflater.inflate(R.layout.vipnumberpickerforbuy, this);
		numberTxt = (TextView) findViewById(R.id.txt_number);
		numberTxt.setText(number + "");
		addBtn = (Button) findViewById(R.id.btn_add);
		subtractBtn = (Button) findViewById(R.id.btn_subtract);
		
		addBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String numberStr = numberTxt.getText().toString();
				if (TextUtils.isEmpty(numberStr)) {
					numberStr = "0";
				}
				if(numberStr.equals("-")||numberStr.equals("+")){
					numberStr = "0";
				}
				// Example: "" or "+" becomes 0, then 1. Other non-numeric text, such as "1.5",
				// makes parseInt throw NumberFormatException.
				number = Integer.parseInt(numberStr);
				number++;
				numberTxt.setText(number + "");

				if (null != modifyCountInterface) {

					// Called after the text already shows the new value.
					modifyCountInterface.doIncrease(numberTxt);
				}
			}
		});
		subtractBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text or a lone sign counts as 0, as in add. Both branches work from the
				// current text, so an edited field never goes below zero unless minus input is on.
				String numberStr = numberTxt.getText().toString();
				if (TextUtils.isEmpty(numberStr) || numberStr.equals("-") || numberStr.equals("+")) {
					numberStr = "0";
				}
				number = Integer.parseInt(numberStr);
				// When minus input is enabled the value may go below zero.
				if(isEnableInputMinus){
					number--;
					numberTxt.setText(number + "");

					if (null != modifyCountInterface) {

						modifyCountInterface.doDecrease(numberTxt);
					}
				}else{
					// Example: text "0" leaves everything unchanged and skips doDecrease. Text "3"
					// shows 2 and calls doDecrease.
					if (number >= 1) {
						number--;
						numberTxt.setText(number + "");

						if (null != modifyCountInterface) {

							modifyCountInterface.doDecrease(numberTxt);
						}
					}
				}
			}
		});
	}

	public void setInputMinus(boolean isEnableInputMinus) {
		this.isEnableInputMinus = isEnableInputMinus;
	}

	/**
	 * Returns the displayed text rather than the number field.
	 */
	public final String getNumber(){
		return numberTxt.getText().toString();
	}

	/**
	 * No bounds check here, so a negative value is shown even with minus input off. While it stays
	 * negative, subtract then changes nothing.
	 */
	public final void setNumber(int number) {
		this.number = number;
		numberTxt.setText(number + "");
	}

	public void setModifyListener(ModifyCountInterface modifyCountInterface) {
		this.modifyCountInterface = modifyCountInterface;
	}

	public interface ModifyCountInterface {
		public void doIncrease(View v);

		public void doDecrease(View v);
	}
}
