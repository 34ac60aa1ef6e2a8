/*
 * Pairs a small multi-purpose class, whose c returns a new ArrayDeque, whose zza reads one of two
 * measurement flags by kind, and whose a logs form-loading failures, with static helpers.
 * areEquivalentTypes and isSameType call each other recursively over type arguments through the
 * operations object c. The BitWriter extensions write values as fixed-width bit fields or as
 * zero-run-plus-offset codes.
 */
package app.billing

import android.util.Log
import app.session.BitWriter
import com.google.android.gms.internal.measurement.h8_2
import com.google.android.gms.internal.measurement.m9_2
import com.google.android.gms.internal.measurement.q9
import com.google.android.gms.internal.measurement.va_2
import com.google.android.gms.internal.measurement.wa_2
import java.util.ArrayDeque

open class `InternalHelpers`(@JvmField val kind: Int) : LogName, h8_2, f6.e, w7.h_2 {
    override fun c() = when (kind) {
        else -> ArrayDeque<Any?>()
    }

    override fun zza() = when (kind) {
        0 -> (m9_2.y.get() as q9).zzb()
        else -> (wa_2.y.get() as va_2).zzb()
    }

    override fun a(loadError: f6.d_2) {
        Log.e(
            "UserMessagingPlatform",
            "Failed to load and cache a form, error=" + loadError.a,
        )
    }

    companion object {
        @JvmStatic
        public fun areEquivalentTypes(c: ue.b, a: we.g?, b: we.g?): Boolean {
            // Identical references match at once; if both sides yield a value from z they are
            // compared directly, otherwise both must yield an X result and compare equal through
            // c.r and through Y, and any other mix is not equivalent.
            if (a === b) return true
            val aDefinitelyNotNullType = c.z(a)
            val bDefinitelyNotNullType = c.z(b)

            return if (aDefinitelyNotNullType != null && bDefinitelyNotNullType != null) {
                isSameType(c, aDefinitelyNotNullType, bDefinitelyNotNullType)
            } else {
                val aFlexible = app.content.receive.X(a)
                val bFlexible = app.content.receive.X(b)
                if (aFlexible != null && bFlexible != null) {
                    isSameType(c, c.r(aFlexible), c.r(bFlexible)) && isSameType(
                        c,
                        app.content.receive.Y(aFlexible),
                        app.content.receive.Y(bFlexible)
                    )
                } else {
                    false
                }
            }
        }

        @JvmStatic
        fun isSameType(c: ue.b, a: we.h_2, b: we.h_2): Boolean {
            // Cheap checks on N, c.x, presence of B and the A values reject mismatches before c.u
            // and the per-argument walk, which N also bounds.
            if (app.content.receive.N(a) != app.content.receive.N(b)) return false

            if (c.x(a) != c.x(b)) return false
            if ((app.content.receive.B(a) == null) != (app.content.receive.B(b) == null)) return false

            if (!app.content.receive.J(app.content.receive.A(a), app.content.receive.A(b))) return false

            if (c.u(a, b)) return true

            val countA = app.content.receive.N(a)
            for (i in 0..< countA) {
                val aArg = c.i0(a, i)
                val bArg = c.i0(b, i)

                val aIsStarProjection = c.k(aArg)
                val bIsStarProjection = c.k(bArg)

                // A star projection matches only another star projection; otherwise the c.g0
                // values and the argument types must agree, the latter recursing into
                // areEquivalentTypes.
                if (aIsStarProjection != bIsStarProjection) {
                    return false
                }

                if (aIsStarProjection.not()) {
                    if (c.g0(aArg) != c.g0(bArg)) return false

                    val aType = app.content.receive.H(aArg)
                    val bType = app.content.receive.H(bArg)

                    if (!areEquivalentTypes(c, aType, bType)) {
                        return false
                    }
                }
            }

            return true
        }

        @JvmStatic
        fun checkTagLength(declaringClass: Any) {
            if (!declaringClass.javaClass.isAnonymousClass) {
                val name = declaringClass.javaClass.simpleName
                if (name.length > 23) {
                    name.substring(0, 23)
                }
            } else {
                val name = declaringClass.javaClass.name
                if (name.length > 23) {
                    name.substring(name.length - 23, name.length)
                }
            }
        }

        @JvmStatic
        fun BitWriter.writeBits(value: Long, bits: Int) {
            for (i in 0..<bits) {
                // Bits go most significant first: value 5 with bits 3 writes 1, 0, 1.
                this.writeBit(((value shr bits - i - 1) and 1).toInt())
            }
        }

        // Writes a run of zero bits, a marker bit and the offset within the chosen range.
        @JvmStatic
        fun BitWriter.writeExpGolomb(value: Int) {
            var k = 0
            var base = 0

            // Grows k until value falls below base + 2^k; for value 4, next goes 1, 3, 7, ending
            // with k 2 and base 3, so it writes 0 in 2 bits, a 1, then 1 in 2 bits.
            while (true) {
                if (k >= 15) {
                    k = 0
                    break
                }
                val next = (1 shl k) + base
                if (value < next) {
                    break
                }
                k++
                base = next
            }
            this.write(0, k)
            this.writeBit(1)
            this.write(value - base, k)
        }
    }
}
