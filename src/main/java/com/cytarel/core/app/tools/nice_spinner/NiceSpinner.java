/*
 * Acts as a lightweight spinner. attachDataSource copies the choices and shows the first one. A
 * tap opens an AlertDialog listing the same choices, and picking one sets the text and reports its
 * index to the listener. Because the list is copied, later changes to the caller's list do not
 * show until attachDataSource is called again.
 */
package com.cytarel.core.app.tools.nice_spinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A text that opens a list of choices when tapped and shows the one chosen. */
public class NiceSpinner extends TextView {
    private final List<String> items = new ArrayList<>();
    private OnSpinnerItemSelectedListener listener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no choices a tap does nothing, so no empty dialog opens.
                if (items.isEmpty()) {
                    return;
                }
                new AlertDialog.Builder(getContext()).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setText(items.get(which));
                        if (listener != null) {
                            // Passes the spinner as both parent and view, and the index as both
                            // position and id.
                            listener.onItemSelected(NiceSpinner.this, NiceSpinner.this, which, which);
                        }
                    }
                }).show();
            }
        });
    }

    public void attachDataSource(List<String> data) {
        items.clear();
        items.addAll(data);
        // An empty list clears the choices but leaves the previous text showing.
        if (!items.isEmpty()) {
            setText(items.get(0));
        }
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }
}
