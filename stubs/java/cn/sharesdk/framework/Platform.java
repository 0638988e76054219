// Stand-in for ShareSDK (a share and sign-in service that can't be reached from here): a share
// or an authorization completes at once and reports to the listener on the main thread; an
// authorization gives this device's account id for the platform. Nothing leaves the machine.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private final String accountId;
    private PlatformActionListener listener;

    public static class ShareParams extends HashMap<String, Object> {
        public void setText(String text) {
            put("text", text);
        }

        public void setTitle(String title) {
            put("title", title);
        }

        public void setUrl(String url) {
            put("url", url);
        }

        public void setImageUrl(String url) {
            put("imageUrl", url);
        }

        public void setImageData(Bitmap bitmap) {
            put("imageData", bitmap);
        }

        public void setShareType(int type) {
            put("shareType", type);
        }
    }

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
        this.accountId = name + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether to authorize through the platform's app; here both ways complete the same. */
    public void SSOSetting(boolean disable) {
    }

    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.setUserId(null);
    }

    public void authorize() {
        db.setUserId(accountId);
        complete(ACTION_AUTHORIZING, new HashMap<String, Object>());
    }

    public void showUser(String account) {
        db.setUserId(accountId);
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", accountId);
        complete(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<String, Object>(params));
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, res);
            }
        });
    }
}
