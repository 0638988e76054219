// Stand-in for previewlibrary (not served by any reachable registry): an image to preview.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
