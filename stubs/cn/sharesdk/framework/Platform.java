// Stand-in for ShareSDK's Platform (a sign-in and share service, not rebuilt here). showUser and
// share answer onError (the platform's app is not installed), unless a test gave the platform an
// identity through ShareSDK.setIdentity; then they answer onComplete with it.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db = new PlatformDb();
    PlatformDb identity;

    Platform(String name) {
        this.name = name;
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

    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        db = new PlatformDb();
    }

    public void showUser(String account) {
        answer(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        answer(ACTION_SHARE);
    }

    private void answer(int action) {
        if (listener == null) {
            return;
        }
        if (identity == null) {
            listener.onError(this, action, new IllegalStateException(name + " client is not installed"));
            return;
        }
        db = identity;
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", identity.getUserId());
        res.put("nickname", identity.getUserName());
        res.put("icon", identity.getUserIcon());
        res.put("gender", identity.getUserGender());
        listener.onComplete(this, action, res);
    }

    @Override
    public String toString() {
        return name;
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public String getUrl() {
            return (String) values.get("url");
        }
    }
}
