// Stand-in for io.flutter.embedding.engine.renderer.FlutterRenderer (not served):
// no engine of that UI toolkit runs here, so it never displays its UI and has no frame to give.
package io.flutter.embedding.engine.renderer;

import android.graphics.Bitmap;

public class FlutterRenderer {

    FlutterRenderer() {
    }

    public boolean isDisplayingFlutterUi() {
        return false;
    }

    public Bitmap getBitmap() {
        return null;
    }
}
