package com.cytarel.core.app.tools.statuslayout;

import android.view.View;

/** What a StatefulLayout shows in place of its content: an image, a message and a button. */
public class CustomStateOptions {
    int image;
    String message;
    String buttonText;
    View.OnClickListener buttonClickListener;

    public CustomStateOptions image(int image) {
        this.image = image;
        return this;
    }

    public CustomStateOptions message(String message) {
        this.message = message;
        return this;
    }

    public CustomStateOptions buttonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public CustomStateOptions buttonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
        return this;
    }
}
