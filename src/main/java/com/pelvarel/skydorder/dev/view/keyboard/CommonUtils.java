package com.pelvarel.skydorder.dev.view.keyboard;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;

/**
 * Input dialog for a code or number typed through the app's own keyboard (see KeyboardHelper).
 */
public class CommonUtils {

    public interface OnDynamicCodeDialogClickListener extends DialogInterface.OnDismissListener {
        void onGetCode(Button view, EditText editText);

        void onCancel(TextView view, EditText editText);

        void onSure(TextView view, EditText edit);
    }

    /**
     * Shows the dialog and returns it. The listener gets the taps on its buttons, each with the
     * dialog's EditText, and its dismissal; the buttons do not close the dialog themselves.
     *
     * @param showGetCode whether the "get code" button is shown
     * @param cancelable  whether back or a tap outside closes the dialog
     * @param maxLength   longest input allowed, or -1 to keep the layout's own limit
     */
    public static AlertDialog showDynamicCodeDialog(Context context, String title, String hint,
                                                    boolean showGetCode, boolean cancelable, int maxLength,
                                                    final OnDynamicCodeDialogClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dynamic_code, null);
        final EditText editText = (EditText) view.findViewById(R.id.edt_withdraw_cash_dynamic_code);
        final Button getCodeBtn = (Button) view.findViewById(R.id.btn_dynamic_code_get);
        final TextView cancelTxt = (TextView) view.findViewById(R.id.tv_dynamic_code_cancel);
        final TextView sureTxt = (TextView) view.findViewById(R.id.tv_dynamic_code_sure);
        ((TextView) view.findViewById(R.id.tv_dynamic_code_title)).setText(title);
        editText.setHint(hint);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        getCodeBtn.setVisibility(showGetCode ? View.VISIBLE : View.GONE);

        AlertDialog dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setView(view)
                .setCancelable(cancelable)
                .setOnDismissListener(listener)
                .create();

        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGetCode(getCodeBtn, editText);
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(cancelTxt, editText);
            }
        });
        sureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSure(sureTxt, editText);
            }
        });
        dialog.show();
        return dialog;
    }
}
