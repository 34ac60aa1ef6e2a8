/*
 * Static helpers that open an image stream through a ContentResolver and build a fixed video codec
 * performance point.
 */
package androidx.compose.ui.graphics;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodecInfo;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

public final class s {
    public static AssetFileDescriptor a(ContentResolver contentResolver, Uri uri, Bundle bundle) throws FileNotFoundException {
        // The MIME filter accepts any image subtype, and the null cancellation signal means the
        // open cannot be cancelled. A FileNotFoundException propagates to the caller.
        return contentResolver.openTypedAssetFile(uri, "image/*", bundle, null);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint c() {
        // This describes 1280 by 720 frames at 60 frames per second. a_2.d builds the same type
        // from values the caller supplies.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }
}
