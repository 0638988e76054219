// Stand-in for the jzxiang TimePickerDialog (not served by any reachable registry): which
// fields the picker asks for.
package com.jzxiang.pickerview.data;

public enum Type {
    ALL, YEAR_MONTH_DAY, YEAR_MONTH, MONTH_DAY_HOUR_MIN, HOURS_MINS, YEAR
}
