// Stand-in for io.branch.indexing.BranchUniversalObject (deep-link attribution): the link service
// can't be had here, so no short link can be made: generateShortUrl reports a no-connectivity error.
package io.branch.indexing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

public class BranchUniversalObject {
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
        BranchError error = new BranchError("Trouble creating a URL: the link service cannot be reached.",
                BranchError.ERR_BRANCH_NO_CONNECTIVITY);
        new Handler(Looper.getMainLooper()).post(() -> callback.onLinkCreate(null, error));
    }
}
