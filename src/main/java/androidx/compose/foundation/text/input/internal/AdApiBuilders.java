/*
 * Supplies fresh builders for three Android ad services types: ad selection configurations, custom
 * audiences and web trigger parameters. Each call creates a new builder with nothing set, so
 * callers must fill in every required field themselves before building. The web trigger builder is
 * the only one that needs an argument, the URI it starts from.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.customaudience.CustomAudience;
import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

public final class AdApiBuilders {
    public static AdSelectionConfig.Builder newAdSelectionConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }

    public static CustomAudience.Builder newCustomAudienceBuilder() {
        return new CustomAudience.Builder();
    }

    public static WebTriggerParams.Builder newWebTriggerParamsBuilder(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }
}
