/*
 * Builds a ReportImpressionRequest from an ad selection ID and the AdSelectionConfig for that
 * selection. The ID and the config are passed to the request's constructor unchanged.
 */
package androidx.compose.foundation.text.input.internal;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;

public final class ReportImpressionRequestFactory {
    public static ReportImpressionRequest createReportImpressionRequest(long j, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(j, adSelectionConfig);
    }
}
