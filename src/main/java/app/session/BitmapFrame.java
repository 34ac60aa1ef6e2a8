package app.session;

import android.graphics.Bitmap;

/**
 * Pairs a bitmap with its index; both are fixed at construction.
 */
public final class BitmapFrame {
    public final Bitmap bitmap;
    public final int index;


    public BitmapFrame(Bitmap bitmap, int index) {
        this.bitmap = bitmap;
        this.index = index;
    }
}
