// Stand-in for io.branch.referral.Branch (deep-link attribution): the service can't be had here, so a
// session starts at once and reports as referring parameters only the query parameters of the link
// that opened the activity (an empty object without a link; no error).
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Branch {
    private static Branch instance;

    private JSONObject latestReferringParams = new JSONObject();

    private Branch() {
    }

    public static synchronized Branch getInstance() {
        if (instance == null) {
            // The Branch SDK's getInstance gives null until getAutoInstance has run, but this stub
            // creates the instance on the first call.
            instance = new Branch();
        }
        return instance;
    }

    public static synchronized Branch getAutoInstance(android.content.Context context) {
        // The context is ignored here, whereas the SDK uses it to read the app's Branch key and
        // set up the instance.
        return getInstance();
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public synchronized JSONObject getLatestReferringParams() {
        return latestReferringParams;
    }

    private void startSession(Uri link, BranchReferralInitListener callback) {
        JSONObject params = new JSONObject();
        if (link != null && link.isHierarchical()) {
            for (String name : link.getQueryParameterNames()) {
                try {
                    params.put(name, link.getQueryParameter(name));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        synchronized (this) {
            latestReferringParams = params;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(params, null));
        }
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public static class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri data;

        private InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri uri) {
            data = uri;
            return this;
        }

        public void init() {
            getInstance().startSession(data, callback);
        }

        /** A new session for the link of the activity's current intent. */
        public void reInit() {
            getInstance().startSession(activity.getIntent() == null ? null : activity.getIntent().getData(), callback);
        }
    }
}
