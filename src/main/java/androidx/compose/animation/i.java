/*
 * Pairs an affine blend helper with an onFailure callback that logs the exception through Timber's
 * error call and does nothing else.
 */
package androidx.compose.animation;

import e6.d_2;

public final class i implements d_2 {
    /**
     * Affine blend {@code (a*scale + b) * factor}.
     */
    public static float a(float a, float scale, float b, float factor) {
        // Example: a 2, scale 3, b 1 and factor 0.5 give (6 + 1) * 0.5 = 3.5.
        return (a * scale + b) * factor;
    }

    @Override
    public void onFailure(Exception e) {
        timber.log.Timber.e(e);
    }
}
