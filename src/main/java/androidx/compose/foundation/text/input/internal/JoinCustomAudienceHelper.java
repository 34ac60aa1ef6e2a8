/*
 * Creates fresh builders for a join-custom-audience request and for web source parameters. The web
 * source builder starts from the given URI, and everything else is left for the caller to set.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.measurement.WebSourceParams;
import android.net.Uri;

public final class JoinCustomAudienceHelper {
    public static JoinCustomAudienceRequest.Builder newBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static WebSourceParams.Builder newWebSourceParamsBuilder(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }
}
