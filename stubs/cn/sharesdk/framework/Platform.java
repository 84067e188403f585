// Stand-in for ShareSDK (cn.sharesdk): one share/sign-in platform. Its actions end on the main
// thread through its listener, as ShareSDK.outcome says; signing in makes up an account for this
// device and platform.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    public static final int ACTION_SHARE = 9;
    public static final int ACTION_USER_INFOR = 8;

    /** The content of one share, by field name (title, text, url, imageUrl …). */
    public static class ShareParams extends HashMap<String, Object> {
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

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

    /** Whether to sign in without the platform's own app; nothing differs here. */
    public void SSOSetting(boolean disabled) {
    }

    /** Signs in and reads the account of user (null: the signed-in user's own). */
    public void showUser(String user) {
        if (ShareSDK.outcome == ShareSDK.OUTCOME_COMPLETE && db.getUserId() == null) {
            String id = UUID.randomUUID().toString().replace("-", "");
            db.signIn(id, name + "_" + id.substring(0, 6));
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("id", db.getUserId());
        result.put("nickname", db.getUserName());
        finish(listener, ACTION_USER_INFOR, result);
    }

    /** Shares params; it is recorded in ShareSDK.shares when it completes. */
    public void share(final ShareParams params, PlatformActionListener listener) {
        params.put("platform", name);
        if (ShareSDK.outcome == ShareSDK.OUTCOME_COMPLETE) {
            synchronized (ShareSDK.shares) {
                ShareSDK.shares.add(params);
            }
        }
        finish(listener, ACTION_SHARE, new HashMap<String, Object>());
    }

    private void finish(final PlatformActionListener listener, final int action,
                        final HashMap<String, Object> result) {
        final int outcome = ShareSDK.outcome;
        // Here the listener is called on the main thread, after the call has returned. ShareSDK
        // itself calls it on a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (outcome == ShareSDK.OUTCOME_CANCEL) {
                    listener.onCancel(Platform.this, action);
                } else if (outcome == ShareSDK.OUTCOME_ERROR) {
                    listener.onError(Platform.this, action, new RuntimeException(name + " action failed"));
                } else {
                    listener.onComplete(Platform.this, action, result);
                }
            }
        });
    }
}
