/*
 * Supplies a value picked by kind and, through static helpers, small operations on Kotlin
 * reflection descriptors and types. Those operations cover collecting a package's fragments from a
 * provider, building a JVM member name, and attaching or stripping type enhancements. The
 * enhancement helpers work as a set. getEnhancement reads the enhancement off a type,
 * wrapEnhancement strips any existing wrapper and applies a new one, and withOrigin joins the two.
 * The lazy helpers forward to the standard lazy function.
 */
package app.billing

import com.google.android.gms.internal.measurement.m9_2
import com.google.android.gms.internal.measurement.nb_2
import com.google.android.gms.internal.measurement.pb_2
import com.google.android.gms.internal.measurement.q9
import com.google.android.gms.internal.measurement.t9_2
import com.google.android.gms.internal.measurement.w9

import java.util.ArrayList

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfigurationImpl
import kotlin.reflect.jvm.internal.impl.load.kotlin.computeInternalName
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.fqNameSafe
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.SimpleTypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

import provider.DefaultInstance
import provider.InstanceProvider

class ModelUtils(@JvmField val kind: Int) : ValueSupplier<Any>, InstanceProvider {
    /**
     * Each kind from 0 to 3 reads one holder and casts it to the expected type, so a holder of
     * another type throws ClassCastException; any other kind yields a new DefaultInstance.
     */
    override fun value(): Any = when (kind) {
        0 -> (m9_2.y.get() as q9).zza()
        1 -> (pb_2.y.get() as nb_2).zze()
        2 -> (t9_2.y.get() as w9).zza().toInt()
        3 -> (m9_2.y.get() as q9).B0().toInt()
        else -> DefaultInstance()
    }

    companion object {
        @JvmStatic
        fun getPackageFragments(f: PackageFragmentProvider, fqName: FqName): ArrayList<PackageFragmentDescriptor> {
            val result = ArrayList<PackageFragmentDescriptor>()
            addPackageFragments(f, fqName, result)
            return result
        }

        @JvmStatic
        fun memberInternalName(classDescriptor: ClassDescriptor, member: String): String {
            val a1 = classDescriptor.fqNameSafe.toUnsafe()
            // Mapped built-in classes take their Java class name; for example kotlin.String maps
            // to java.lang.String, so member "length" gives "java/lang/String.length".
            val b1 = JavaToKotlinClassMap.mapKotlinToJava(a1)
            val internalName = if (b1 != null) {
                JvmClassName.byClassId(b1).internalName
            } else {
                // Classes with no Java counterpart get their internal name computed from the
                // descriptor itself.
                computeInternalName(classDescriptor, TypeMappingConfigurationImpl)
            }
            return "$internalName.$member"
        }

        @JvmStatic
        fun withOrigin(p: UnwrappedType, origin: KotlinType): UnwrappedType {
            // If origin carries no enhancement, the result is p with any existing enhancement
            // stripped, not p unchanged.
            return wrapEnhancement(p, getEnhancement(origin))
        }

        @JvmStatic
        fun wrapEnhancement(p: UnwrappedType, c0: KotlinType?): UnwrappedType {
            if (p is TypeWithEnhancement) {
                // An existing wrapper is unwrapped first, so enhancements never nest and the new
                // one replaces the old.
                return wrapEnhancement(p.origin, c0)
            } else if (c0 != null && c0 != p) {
                if (p is SimpleType) {
                    return SimpleTypeWithEnhancement(p, c0)
                } else if (p is FlexibleType) {
                    return FlexibleTypeWithEnhancement(p, c0)
                } else {
                    // Only simple and flexible types can be wrapped; any other UnwrappedType
                    // throws.
                    throw NoWhenBranchMatchedException()
                }
            } else {
                return p
            }
        }

        /** Copies each char's low byte. */
        @JvmStatic
        fun toBytes(s1: String): ByteArray {
            val charArray = s1.toCharArray()
            val returnValue = ByteArray(charArray.size)
            for (i in charArray.indices) {
                // Higher bits are discarded; for example 'A' (65) gives 65, and char 0x0141 gives
                // 0x41.
                returnValue[i] = charArray[i].code.toByte()
            }
            return returnValue
        }

        @JvmStatic
        fun <T> createSynchronizedLazy(initializer: () -> T): Lazy<T> {
            // The single-argument lazy uses the synchronized mode, so the initializer runs at most
            // once across threads.
            return lazy(initializer)
        }

        @JvmStatic
        fun getEnhancement(c0: KotlinType): KotlinType? {
            if (c0 !is TypeWithEnhancement) return null
            return c0.enhancement
        }

        @JvmStatic
        fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
            return lazy(mode, initializer)
        }

        @JvmStatic
        fun addPackageFragments(
            f: PackageFragmentProvider,
            fqName: FqName,
            result: ArrayList<PackageFragmentDescriptor>
        ) {
            if (f is PackageFragmentProviderOptimized) {
                // An optimized provider appends straight into result, which avoids building an
                // extra list.
                f.collectPackageFragments(fqName, result)
            } else {
                result.addAll(f.getPackageFragments(fqName))
            }
        }

        @JvmStatic
        fun isPackageEmpty(f: PackageFragmentProvider, fqName: FqName): Boolean {
            if (f is PackageFragmentProviderOptimized) {
                // An optimized provider answers directly, while the fallback builds the full
                // fragment list only to test it for emptiness.
                return f.isEmpty(fqName)
            } else {
                return getPackageFragments(f, fqName).isEmpty()
            }
        }
    }
}
