// Stand-in for Android-PickerView's wheel: the item the user turned the wheel to.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
