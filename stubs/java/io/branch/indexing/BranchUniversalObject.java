// Stand-in for io.branch.indexing.BranchUniversalObject (deep-link attribution): the link service
// can't be had here, so generateShortUrl makes a long link offline: the object's canonical identifier
// as its path and the link's control parameters as its query, which a session opened by the link
// reports back as its referring parameters (see Branch).
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

import java.util.Map;
import java.util.TreeMap;

public class BranchUniversalObject {
    /** The host of the links made here (a reserved test domain: no service answers it). */
    static final String LINK_HOST = "links.app.test";

    private String canonicalIdentifier = "";
    private String title = "";
    private String description = "";
    private String imageUrl = "";

    public BranchUniversalObject() {
    }

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public void generateShortUrl(Context context, LinkProperties linkProperties, Branch.BranchLinkCreateListener callback) {
        if (callback == null) {
            return;
        }
        Uri.Builder link = new Uri.Builder().scheme("https").authority(LINK_HOST).path(canonicalIdentifier);
        for (Map.Entry<String, String> parameter : new TreeMap<>(linkProperties.getControlParams()).entrySet()) {
            link.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        String url = link.build().toString();
        new Handler(Looper.getMainLooper()).post(() -> callback.onLinkCreate(url, null));
    }
}
