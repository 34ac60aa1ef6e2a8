/*
 * Same replay adapter shape as the ten-argument variant, but it stores eleven arguments plus two
 * int flags and forwards them to ComposableLambdaImpl.t. That call also receives the Composer and
 * the unboxed int passed to invoke.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class q_2 implements Function2
{
    public final Object y;
    public final Object H;
    public final Object I;
    public final Object z;
    public final Object A;
    public final Object B;
    public final Object C;
    public final Object D;
    public final Object E;
    public final Object F;
    public final Object G;
    /**
     * J and K go last among the stored values, in the order changed, then defaultsChanged, just
     * before the Composer and int from invoke.
     */
    public final int J;
    public final int K;
    public final ComposableLambdaImpl x;
    
    public q_2(final ComposableLambdaImpl lambda, final Object arg1, final Object arg2, final Object arg3, final Object arg4, final Object arg5, final Object arg6, final Object arg7, final Object arg8, final Object arg9, final Object arg10, final Object arg11, final int changed, final int defaultsChanged) {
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
        this.I = arg11;
        this.J = changed;
        this.K = defaultsChanged;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ComposableLambdaImpl.t(this.x, this.y, this.z, this.A, this.B, this.C, this.D, this.E, this.F, this.G, this.H, this.I, this.J, this.K, (Composer)o, (int)o2);
    }
}
