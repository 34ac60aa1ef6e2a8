// Stand-in for io.branch.referral.Branch (deep-link attribution): the service can't be had here, so a
// session starts at once and reports no referring parameters (an empty object, no error).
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
            instance = new Branch();
        }
        return instance;
    }

    public static synchronized Branch getAutoInstance(android.content.Context context) {
        return getInstance();
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    public synchronized JSONObject getLatestReferringParams() {
        return latestReferringParams;
    }

    private void startSession(BranchReferralInitListener callback) {
        JSONObject params = new JSONObject();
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
        private BranchReferralInitListener callback;

        private InitSessionBuilder() {
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri uri) {
            return this;
        }

        public void init() {
            getInstance().startSession(callback);
        }

        public void reInit() {
            getInstance().startSession(callback);
        }
    }
}
