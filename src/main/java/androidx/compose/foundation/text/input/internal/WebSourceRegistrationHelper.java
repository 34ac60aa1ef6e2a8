/*
 * Starts a WebSourceRegistrationRequest builder from a list of web source parameters and a top
 * origin URI, passing both to the builder's constructor unchanged.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.measurement.WebSourceRegistrationRequest;
import android.net.Uri;

import java.util.List;

public final class WebSourceRegistrationHelper {
    public static WebSourceRegistrationRequest.Builder newWebSourceRegistrationBuilder(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }
}
