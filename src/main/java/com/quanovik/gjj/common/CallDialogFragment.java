/*
 * Shows a dialog that displays a phone number and, on confirm, dials it. show stores the number in
 * a static field before creating the fragment, and build later reads that field to fill the text
 * view and the call URI.
 */
package com.quanovik.gjj.common;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanovik.gjj.Constant;
import com.hxyd.zygjj.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class CallDialogFragment extends SimpleDialogFragment implements
        Constant {
    public final static String TAG = "CallDialogFragment";

    TextView tv_number;
    /**
     * Shared by all instances, so a later show call changes the number that any open dialog dials.
     */
    static String num;
    public static void show(FragmentActivity activity,String number) {
        num = number;
        new CallDialogFragment().show(activity.getSupportFragmentManager(),
                TAG);
    }
    @Override
    protected Builder build(Builder builder) {
        builder.setTitle("拨打电话");
        // Inflated with no parent; the builder attaches it through setView below.
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.tv_number, null);

        tv_number= (TextView) view.findViewById(R.id.tv_number);
        tv_number.setText(num);
        builder.setPositiveButton("拨打", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // ACTION_CALL places the call without a dialer step and needs the CALL_PHONE
                // permission; num "12345" yields the URI tel:12345.
                Intent intent_tel = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:"+num));
                startActivity(intent_tel);
            }
        });

        builder.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        builder.setView(view);
        return builder;
    }

}
