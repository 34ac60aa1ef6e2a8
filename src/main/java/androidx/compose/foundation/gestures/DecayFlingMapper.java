/*
 * Captures two animation specs and three callbacks, and on each invoke() forwards them together
 * with the call-time argument to a helper on AnchoredDraggableState.Companion, returning that
 * helper's result.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpec;

public final class DecayFlingMapper implements nc.Function1 {
    public final nc.Function1 valueMapper;
    public final nc.Function0 startValueProvider;
    public final AnimationSpec animationSpec;
    public final DecayAnimationSpec decayAnimationSpec;
    public final nc.Function1 endCallback;

    /**
     * The parameter order here differs from the forwarding order in invoke(): here the specs come
     * first, but in that call they follow the two callbacks. Reordering on either side must be
     * matched on the other.
     */
    public DecayFlingMapper(AnimationSpec animationSpec, DecayAnimationSpec decayAnimationSpec, nc.Function1 valueMapper, nc.Function0 startValueProvider, nc.Function1 endCallback) {
        this.valueMapper = valueMapper;
        this.startValueProvider = startValueProvider;
        this.animationSpec = animationSpec;
        this.decayAnimationSpec = decayAnimationSpec;
        this.endCallback = endCallback;
    }
    @Override
    public final Object invoke(Object obj) {
        DecayAnimationSpec decayAnimationSpec = this.decayAnimationSpec;
        nc.Function1 function1 = this.endCallback;
        return ((AnchoredDraggableState.Companion)null).h(this.valueMapper, this.startValueProvider, this.animationSpec, decayAnimationSpec, function1, obj);
    }
}
