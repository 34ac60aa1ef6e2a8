/*
 * Static helpers that build a framework ComposeShader from two shaders and a blend mode, and turn
 * on a RenderNode's compositing layer.
 */
package androidx.compose.ui.graphics;

import android.graphics.ComposeShader;
import android.graphics.RenderNode;
import android.graphics.Shader;

public final class e {
    public static ComposeShader b(Shader shader, Shader shader2, android.graphics.BlendMode blendMode) {
        return new ComposeShader(shader, shader2, blendMode);
    }

    public static void e(RenderNode renderNode, android.graphics.Paint paint) {
        // Passing true forces an offscreen layer, and the paint's alpha, blend mode and color
        // filter apply when that layer is composited.
        renderNode.setUseCompositingLayer(true, paint);
    }
}
