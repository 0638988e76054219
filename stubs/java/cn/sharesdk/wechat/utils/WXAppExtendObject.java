// Stand-in for the WeChat SDK: an app-extend payload.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
