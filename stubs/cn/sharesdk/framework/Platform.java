// Stand-in for the ShareSDK sign-in and share service, which no registry serves: a platform that
// cannot reach its service. It is never signed in, and sign-in, user info and share all answer the
// listener with onError.
package cn.sharesdk.framework;

public class Platform {

    private static final int ACTION_SIGN_IN = 1;
    private static final int ACTION_USER_INFO = 2;
    private static final int ACTION_SHARE = 3;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private volatile PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Whether a user is signed in: never. */
    public boolean isValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        fail(ACTION_SIGN_IN);
    }

    /** Nothing is signed in, so there is nothing to remove. */
    public void removeAccount() {
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFO);
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    /** Answers on the calling thread. */
    private void fail(int action) {
        PlatformActionListener l = listener;
        if (l != null) {
            l.onError(this, action,
                    new IllegalStateException(name + ": the sign-in and share service is not available here"));
        }
    }

    /** What to share. */
    public static class ShareParams {

        private String title;
        private String titleUrl;
        private String text;
        private String imagePath;
        private String url;
        private String site;
        private String siteUrl;
        private String comment;
        private int shareType;

        public ShareParams() {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
