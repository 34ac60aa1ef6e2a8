// Stand-in for io.branch.referral.util.LinkProperties (deep-link attribution): the service can't be
// had here; keeps the feature and control parameters of a link.
package io.branch.referral.util;

import java.util.HashMap;
import java.util.Map;

public class LinkProperties {
    private final Map<String, String> controlParams = new HashMap<>();
    private String feature = "";

    public LinkProperties() {
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public Map<String, String> getControlParams() {
        return controlParams;
    }

    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }
}
