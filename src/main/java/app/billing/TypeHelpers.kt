package app.billing

import app.zalbeLor.OnboardingPage
import com.google.android.gms.internal.measurement.fa_2
import com.google.android.gms.internal.measurement.gc_2
import com.google.android.gms.internal.measurement.hc_2
import com.google.android.gms.internal.measurement.ia_2
import com.google.android.gms.internal.measurement.m9_2
import com.google.android.gms.internal.measurement.q9
import java.io.EOFException

class TypeHelpers(val kind: Int) : t5.b1_2, LogName {

    override fun get(): Any = when (kind) {
        0 -> (m9_2.y.get() as q9).u()
        1 -> (hc_2.y.get() as gc_2).zzb()
        2 -> (fa_2.y.get() as ia_2).zza()
        else -> {
            // The provision check throws NullPointerException for a null instance before it is
            // wrapped.
            val instance = t5.k0_2.b
            ShopHelpers.checkNotNullProvision(instance)
            t5.d1_2(instance)
        }
    }

    // Projection used when a type parameter is erased to its upper bound
    fun eraseTypeParameter(
        typeParameter: dd.x0_2?,
        typeAttr: rd.a_2,
        typeParameterUpperBoundEraser: te.c1_2,
        erasedUpperBound: te.c0_2
    ): te.e1_2 {
        if (typeAttr is rd.a_2) {
            var attr = typeAttr
            // An attribute without d set is copied as INFLEXIBLE before branching on attr.c.
            if (!attr.d) {
                attr = rd.a_2.a(attr, rd.b.INFLEXIBLE, false, null, null, 61)
            }
            return when (attr.c.ordinal) {

                0, 1 -> {
                    // typeParameter must be non-null on these branches; !! throws
                    // NullPointerException otherwise.
                    if (!typeParameter!!.t().y) {
                        val q1_ = te.q1_2.INVARIANT
                        te.g1_2(je.c_2.e(typeParameter).n(), q1_)
                    } else if (!erasedUpperBound.F0().getParameters().isEmpty()) {
                        val q1_ = te.q1_2.OUT_VARIANCE
                        te.g1_2(erasedUpperBound, q1_)
                    } else {
                        te.n1_2.l(typeParameter, attr)
                    }
                }
                2 -> {
                    val q1_ = te.q1_2.INVARIANT
                    te.g1_2(erasedUpperBound, q1_)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        return te.g1_2(erasedUpperBound, te.q1_2.OUT_VARIANCE)
    }
    companion object {
        @JvmStatic
        fun pageFromIndex(i: Int): OnboardingPage = when (i) {
            0 -> OnboardingPage.Story
            1 -> OnboardingPage.Shop
            2 -> OnboardingPage.Cards
            else -> OnboardingPage.ShoppingList
        }

        @JvmStatic
        suspend fun forEachSuspend(collection: ArrayList<*>) {
            // Items are handled in list order; an element that is not hf.j1_2 throws
            // ClassCastException and stops the loop.
            for (item in collection) {
                item as hf.j1_2
                item.P()
            }
        }

        @JvmStatic
        fun okio.Buffer.isPlainText(): Boolean {
            try {
                val prefix = okio.Buffer()
                // The count is capped at 64, and at most 16 code points of that prefix are
                // checked; a non-whitespace ISO control character means not plain text.
                copyTo(prefix, 0L, size.coerceAtMost(64L))
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint))
                        return false
                }
                return true
            } catch (e: EOFException) {
                return false
            }
        }

        @JvmStatic
        fun Throwable.addSuppressed(exception: Throwable) {
            // A throwable cannot suppress itself in Java, so that case is skipped.
            if (this !== exception) {
                ic.b.a.a(this, exception)
            }
        }
    }
}
