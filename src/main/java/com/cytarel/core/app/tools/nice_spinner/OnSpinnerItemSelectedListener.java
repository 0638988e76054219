package com.cytarel.core.app.tools.nice_spinner;

import android.view.View;

/** The item chosen in a NiceSpinner. */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
