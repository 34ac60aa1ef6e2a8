/*
 * A function object with two modes. Mode 0 saves an UrlAnnotation via SaversKt.H. Any other value
 * takes a d0_2 state and a context element, records the element into that state if it is an
 * hf.c2_2, and returns the same state.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;

import hf.c2_2;

import mf.d0_2;

public final class o implements nc.p {
    public final int x;

    public o(int i) {
        this.x = i;
    }

    @Override // nc.p
    public final Object invoke(Object obj, Object obj2) {
        switch (this.x) {
            case 0:
                return SaversKt.H((SaverScope) obj, (UrlAnnotation) obj2);
            default:
                d0_2 threadContextState = (d0_2) obj;
                ec.f.a_2 contextElementKey = (ec.f.a_2) obj2;
                // Elements that are not hf.c2_2 leave the state untouched, and the state is
                // returned unchanged.
                if (contextElementKey instanceof c2_2) {
                    c2_2 threadContextElement = (c2_2) contextElementKey;
                    // updateThreadContext receives the state's field a. Its return value goes into
                    // slot d of array b, and the element goes into the same slot of c, so the two
                    // arrays stay aligned by index.
                    Object updatedState = threadContextElement.updateThreadContext(threadContextState.a);
                    int i = threadContextState.d;
                    threadContextState.b[i] = updatedState;
                    // d advances by one for each recorded element, and both arrays need room at
                    // that index or an ArrayIndexOutOfBoundsException is thrown. For example, with
                    // d at 2 the values are stored at index 2 and d becomes 3.
                    threadContextState.d = i + 1;
                    threadContextState.c[i] = threadContextElement;
                }
                return threadContextState;
        }
    }
}
