// Stand-in for io.flutter.embedding.android.FlutterSurfaceView (not served):
// no engine of that UI toolkit runs here, so no renderer is ever attached.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class FlutterSurfaceView extends SurfaceView {

    public FlutterSurfaceView(Context context) {
        super(context);
    }

    @Nullable
    public FlutterRenderer getAttachedRenderer() {
        return null;
    }
}
