// Stand-in for the WeChat SDK (WeChat can't run here): the entry screen WeChat calls back; a
// request carries its message under "title", "description" and "extInfo" extras.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("extInfo")) {
            WXMediaMessage msg = new WXMediaMessage();
            msg.title = intent.getStringExtra("title");
            msg.description = intent.getStringExtra("description");
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = intent.getStringExtra("extInfo");
            msg.mediaObject = obj;
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
