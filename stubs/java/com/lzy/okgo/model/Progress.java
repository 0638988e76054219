// Stand-in for the OkGo library: how far an upload has got.
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
    public long currentSize;
    public long totalSize;
}
