// Stand-in for the kongzue dialog library v3: its global settings; the style is kept, every
// style shows as a plain Android dialog.
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE {
        STYLE_MATERIAL, STYLE_KONGZUE, STYLE_IOS
    }

    public static STYLE style = STYLE.STYLE_MATERIAL;

    public static void init() {
    }
}
