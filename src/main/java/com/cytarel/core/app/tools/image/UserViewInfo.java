package com.cytarel.core.app.tools.image;

import com.previewlibrary.enitity.IThumbViewInfo;

/** An image address handed to the preview. */
public class UserViewInfo implements IThumbViewInfo {
    private final String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
