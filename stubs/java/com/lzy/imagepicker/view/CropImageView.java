// Stand-in for ImagePicker: the crop shapes the settings name (this stand-in does not crop).
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
