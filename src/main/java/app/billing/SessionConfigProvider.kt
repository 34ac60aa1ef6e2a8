/*
 * Wraps one untyped target and serves several unrelated interfaces by casting it to a different
 * type in each method: a fragment provider for class lookup, a measurement service for the pending
 * check, a holder for the enable-and-wrap call, and an object whose context yields the package
 * name. Only the method matching the target's actual type can succeed; the others throw on the
 * cast. The verifier constructor stores a map of environment names to verify URL templates as the
 * target.
 */
package app.billing

import android.content.Context
import android.text.TextUtils
import app.deserialization.ClassData
import app.deserialization.ClassDataFinder
import app.deserialization.DeserializedPackageFragment
import app.descriptors.PackageFragmentDescriptor
import app.descriptors.PackageFragmentProvider
import app.dynamic.ObjectWrapper
import app.inject.Provider
import app.names.ClassId
import app.session.SessionVerifier
import com.google.android.gms.internal.ads.km0
import com.google.android.gms.internal.ads.mq0
import com.google.android.gms.internal.ads.qe_2
import com.google.android.gms.internal.ads.tk1
import com.google.android.gms.internal.ads.u41
import com.google.android.gms.internal.ads.zzdgb
import com.google.android.gms.internal.ads.zzfcq
import java.util.ArrayList

class SessionConfigProvider(@JvmField val target: Any?) : mq0, ClassDataFinder, Provider {

    // The verifier only selects this constructor; the target becomes the map of verify URLs.
    constructor(verifier: SessionVerifier) : this(
        mapOf(
            Pair("production", "https://{subDomain}.{region}.verifysession.uxcam.com/v4/verify"),
            Pair("staging", "https://{subDomain}.{region}.uxcamsession.com/v4/verify")
        )
    )

    /**
     * Walks the fragments of the class's package in order and returns the first non-null class
     * data from a deserialized fragment. Other fragment kinds are skipped, and an empty list or no
     * match gives null.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val packageFqName = classId.packageFqName
        // The cast requires the lookup to return an ArrayList specifically.
        for (fragment in PackageFragments.packageFragments(target as PackageFragmentProvider, packageFqName) as ArrayList<PackageFragmentDescriptor>) {
            if (fragment is DeserializedPackageFragment) {
                val classData = fragment.classDataFinder().findClassData(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    // True when no app id is set and debug logging is enabled.
    fun hasPendingState(): Boolean {
        val service = target as MeasurementService
        if (TextUtils.isEmpty(service.appId)) {
            val logger = service.logger
            MeasurementService.checkInitialized(logger)
            // Level 3 is compared against the logger's threshold only after its initialization
            // check passes.
            if (logger.isLoggable(3)) {
                return true
            }
        }
        return false
    }

    @Throws(zzdgb::class)
    override fun f(enabled: Boolean, context: Context, callback: km0) {
        val holder = target as u41
        try {
            (holder.b as tk1).b(enabled)
            val adapter = holder.b as tk1
            try {
                adapter.a.p3(ObjectWrapper(context))
                return
            } catch (e: Throwable) {
                throw zzfcq(e)
            }
        } catch (e: zzfcq) {
            throw zzdgb(e.cause)
        }
    }

    override fun get(): Any {
        val packageName = ((target as qe_2).y as Context).packageName
        // The platform getter's result is not null-checked by Kotlin, so an explicit check keeps
        // this non-null provider from returning null.
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }
}
