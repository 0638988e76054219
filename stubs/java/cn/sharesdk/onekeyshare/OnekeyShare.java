// Stand-in for ShareSDK's one-key share: a list of the platforms and the caller's custom
// entries, or the one platform set; the platform shares the parameters through the Platform
// stand-in, which reports to the callback.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The callback is set on the shared Platform at share time, replacing any listener it had; custom
 * entries show as plain text rows.
 */
public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private final List<String> labels = new ArrayList<>();
    private final List<View.OnClickListener> customs = new ArrayList<>();
    private PlatformActionListener callback;
    private String platform;

    /**
     * Empty here; the real sheet turns off authorizing through the platform's app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String url) {
        params.put("titleUrl", url);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String url) {
        params.setImageUrl(url);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * The logo is dropped; only the label shows.
     */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        labels.add(label);
        customs.add(listener);
    }

    public void show(Context context) {
        if (platform != null) {
            // Like the real sheet, the share reports after show() has returned, so a callback
            // set after show() gets the result too.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    share(platform);
                }
            });
            return;
        }
        final String[] names = {Wechat.NAME, WechatMoments.NAME, QQ.NAME};
        List<String> items = new ArrayList<>();
        items.add("微信");
        items.add("朋友圈");
        items.add("QQ");
        items.addAll(labels);
        new AlertDialog.Builder(context).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which < names.length) {
                    share(names[which]);
                } else {
                    customs.get(which - names.length).onClick(null);
                }
            }
        }).show();
    }

    private void share(String name) {
        Platform p = ShareSDK.getPlatform(name);
        p.setPlatformActionListener(callback);
        p.share(params);
    }
}
