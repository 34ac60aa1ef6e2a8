/*
 * Captures a ComposableLambdaImpl, ten arguments and a changed flag so the call can be replayed
 * later as a two-argument function of a Composer and an int. invoke forwards everything to the
 * static ComposableLambdaImpl.o.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class e implements Function2
{
    public final Object y;
    /**
     * Declared second but holds the tenth argument; invoke passes it after G, so the declaration
     * order of the fields is not the call order.
     */
    public final Object H;
    public final Object z;
    public final Object A;
    public final Object B;
    public final Object C;
    public final Object D;
    public final Object E;
    public final Object F;
    public final Object G;
    public final int I;
    public final ComposableLambdaImpl x;
    
    public e(final ComposableLambdaImpl lambda, final Object arg1, final Object arg2, final Object arg3, final Object arg4, final Object arg5, final Object arg6, final Object arg7, final Object arg8, final Object arg9, final Object arg10, final int changed) {
        this.x = lambda;
        this.y = arg1;
        this.z = arg2;
        this.A = arg3;
        this.B = arg4;
        this.C = arg5;
        this.D = arg6;
        this.E = arg7;
        this.F = arg8;
        this.G = arg9;
        this.H = arg10;
        this.I = changed;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Casting o2 to int unboxes an Integer, so a null o2 throws NullPointerException and a
        // non-Integer throws ClassCastException.
        return ComposableLambdaImpl.o(this.x, this.y, this.z, this.A, this.B, this.C, this.D, this.E, this.F, this.G, this.H, this.I, (Composer)o, (int)o2);
    }
}
