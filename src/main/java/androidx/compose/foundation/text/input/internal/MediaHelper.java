/*
 * Wraps two platform media calls. One reads the minimum volume for stream type 3 from an
 * AudioManager. The other removes any post processor from an ImageDecoder by setting it to null.
 */
package androidx.compose.foundation.text.input.internal;

import android.graphics.ImageDecoder;
import android.media.AudioManager;

public final class MediaHelper {
    public static int getMinStreamVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(3);
    }

    public static void clearPostProcessor(ImageDecoder imageDecoder) {
        imageDecoder.setPostProcessor(null);
    }
}
