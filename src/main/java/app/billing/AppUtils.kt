/*
 * Groups unrelated helpers behind one class whose integer variant picks the branch each interface
 * method takes: a default-instance lookup, a key conversion, parsing of two protobuf-serialized
 * key types checked by type URL, and a callback dispatch. The companion holds static helpers that
 * run a block under a coroutine context, swap a thread-context element around a call, compute the
 * class erasure of a reflected classifier, open the store listing for rating, and wait a bounded
 * time for a queued result. The variant is a val, so an instance keeps the same branch for its
 * lifetime, and the companion helpers share no state.
 */
package app.billing

import analytics.AnalyticsFactory
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import collectionutils.CollectionHelpers
import com.google.android.gms.internal.ads.a42
import com.google.android.gms.internal.ads.at0
import com.google.android.gms.internal.ads.ca2
import com.google.android.gms.internal.ads.d32
import com.google.android.gms.internal.ads.d42
import com.google.android.gms.internal.ads.f82
import com.google.android.gms.internal.ads.hm0
import com.google.android.gms.internal.ads.j32
import com.google.android.gms.internal.ads.jr1
import com.google.android.gms.internal.ads.ko0
import com.google.android.gms.internal.ads.l62
import com.google.android.gms.internal.ads.md2
import com.google.android.gms.internal.ads.o52
import com.google.android.gms.internal.ads.p92
import com.google.android.gms.internal.ads.pe2
import com.google.android.gms.internal.ads.q82
import com.google.android.gms.internal.ads.r1_2
import com.google.android.gms.internal.ads.r62
import com.google.android.gms.internal.ads.rd_2
import com.google.android.gms.internal.ads.u82
import com.google.android.gms.internal.ads.v72
import com.google.android.gms.internal.ads.w92
import com.google.android.gms.internal.ads.yr
import com.google.android.gms.internal.ads.zh_2
import com.google.android.gms.internal.ads.zzgyg
import com.google.android.gms.internal.ads.zzib
import com.google.android.gms.internal.ads.zzkd
import com.google.android.gms.internal.measurement.m9_2
import com.google.android.gms.internal.measurement.q9
import com.google.android.gms.internal.measurement.ub_2
import com.google.android.gms.internal.measurement.vb_2

import contexts.ContextHelpers
import coroutinebase.FrameContinuation
import coroutinebase.SuspendLambdaBase
import coroutinecontext.EmptyContext
import coroutinecontext.ExecutionContext
import coroutinecontext.Resumption
import coroutines.CoroutineBuilders
import coroutines.FunctionCallBlock
import descriptors.ClassDeclaration
import descriptors.DeclarationKind

import zalbeLor.NutRatingAnalyticsStates

import functions.NoArgFunction
import functions.TwoArgFunction
import receivers.CallbackReceiver
import reflection.Classifier
import reflection.ReflectedClass
import reflection.ReflectedType
import reflection.TypeParameter
import reflectionimpl.ReflectionError
import reflectionimpl.TypeImpl
import scoped.ScopedContinuation
import threadcontext.ThreadContextSupport

import java.security.GeneralSecurityException
import java.util.concurrent.TimeUnit

/**
 * Branches named by number are 0 and 1 in getDefaultInstance, 8 in e, and 4 and 5 in a_6; every
 * other value falls to the else branch of each method.
 */
class AppUtils (@JvmField val variant: Int) : LogName, r1_2, ko0, v72, r62, at0 {

    /**
     * Variants 0 and 1 read the same m9_2.y holder but call different methods on it; if the held
     * object is not the cast type, the cast throws ClassCastException.
     */
    override fun getDefaultInstance(): Any? {
        return when (variant) {
            0 -> (m9_2.y.get() as q9).s()
            1 -> (m9_2.y.get() as q9).F()
            else -> (vb_2.y.get() as ub_2).zze()
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun c_5(p0: zh_2?): Any? {
        return when (variant) {
            else -> {
                // Every variant reaches this branch; a non-d42 argument throws ClassCastException,
                // and the result is a new l62 built from one value of each of the key's A and B
                // parts.
                val key = p0 as d42
                l62((key.A.y as md2).b(), key.B.b())
            }
        }
    }

    /**
     * Both branches check the type URL before the try block, so a mismatch escapes as
     * IllegalArgumentException rather than GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    override fun e(serialization: f82): zh_2 {
        return when (variant) {
            8 -> {
                if (serialization.a != "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey"
                    )
                }
                try {
                    // Parses the serialized bytes in serialization.c; a parse failure surfaces as
                    // zzgyg and is converted by the catch below.
                    val afterUnwrap = ca2.E(serialization.c, pe2.c)
                    // The outer key and both inner parts must report version 0; a version of 1 in
                    // any of them is rejected before any builder is touched.
                    if (afterUnwrap.C() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    if (afterUnwrap.F().C() != 0) {
                        throw GeneralSecurityException("Only version 0 keys inner AES CTR keys are accepted")
                    }
                    if (afterUnwrap.G().C() != 0) {
                        throw GeneralSecurityException("Only version 0 keys inner HMAC keys are accepted")
                    }
                    // F() is the part named by the AES CTR version message and G() the one named
                    // by the HMAC message, so builder values a and c come from the AES CTR part
                    // and b and d from the HMAC part.
                    val builder = j32()
                    builder.a(afterUnwrap.F().G().i())
                    builder.b(afterUnwrap.G().H().i())
                    builder.c(afterUnwrap.F().F().C())
                    builder.d(afterUnwrap.G().G().C())
                    // Field e is derived from the HMAC part through o52.a, while f comes from
                    // serialization.e through o52.b.
                    builder.e = o52.a(afterUnwrap.G().G().D())
                    builder.f = o52.b(serialization.e)
                    val aesCtrKeyFormat = builder.e()

                    // The result combines the format with both parts' key bytes, each wrapped by
                    // a42.d, plus serialization.f; d.a() produces the returned key.
                    val d = d32()
                    d.a = aesCtrKeyFormat
                    d.b = a42.d(afterUnwrap.F().G().a())
                    d.c = a42.d(afterUnwrap.G().H().a())
                    d.d = serialization.f
                    d.a()
                } catch (ex: zzgyg) {
                    throw GeneralSecurityException("Parsing AesCtrHmacAeadKey failed")
                }
            }
            else -> {
                if (serialization.a != "type.googleapis.com/google.crypto.tink.AesCmacKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to" + " AesCmacProtoSerialization.parseKey"
                    )
                }
                try {
                    // Same flow as the variant-8 branch, but with one version check and one key
                    // part.
                    val key: w92 = w92.E(serialization.c, pe2.c)
                    if (key.C() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val builder = u82()
                    builder.a(key.G().i())
                    builder.b(key.F().C())
                    builder.c = p92.a(serialization.e)
                    val keyFormat = builder.c()

                    val d = q82()
                    d.a = keyFormat
                    d.b = a42.d(key.G().a())
                    d.c = serialization.f
                    d.a()
                } catch (e: Exception) {
                    if (e is zzgyg || e is IllegalArgumentException) {
                        throw GeneralSecurityException("Parsing AesCmacKey failed")
                    }
                    throw e
                }
            }
        }
    }

    /**
     * The argument's expected type depends on the variant; a mismatch throws ClassCastException,
     * and the else branch hands yr.Q a zzib built from 2, the timeout message and 1003.
     */
    override fun a_6(p0: Any?) {
        when (variant) {
            5 -> {
                (p0 as CallbackReceiver).notifyCallback()
            }
            4 -> {
                (p0 as hm0).m()
            }
            else -> {
                (p0 as yr).Q(zzib(2, zzkd("Player release timed out."), 1003))
            }
        }
    }


    companion object {
        @JvmStatic
        fun withDispatcher(
            block: NoArgFunction,
            continuation: FrameContinuation
        ): Any? {
            // Wraps the block in a FunctionCallBlock with a null second argument and runs it under
            // the empty context, returning whatever withContext returns for the given
            // continuation.
            return CoroutineBuilders.withContext(EmptyContext.INSTANCE, FunctionCallBlock(block, null), continuation)
        }

        @JvmStatic
        fun callWithContextElement(
            context: ExecutionContext,
            receiver: Any?,
            contextState: Any?,
            block: TwoArgFunction,
            frame: Resumption
        ): Any? {
            // Keeps the value returned by update so the finally block can put it back even when
            // the block throws, so the thread does not keep contextState after this call.
            val previous = ThreadContextSupport.update(context, contextState)
            val result = try {
                val scoped = ScopedContinuation<Any?>(frame, context)
                // Instances of SuspendLambdaBase are invoked directly with the receiver and scoped
                // continuation; other blocks go through f1_2.m.
                if (block !is SuspendLambdaBase) {
                    com.google.android.gms.internal.measurement.f1_2.m(block, receiver, scoped)
                } else {
                    block.invoke(receiver, scoped)
                }
            } finally {
                ThreadContextSupport.restore(context, previous)
            }
            return result
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String) {
            // Returns normally for any non-null value and throws NullPointerException carrying the
            // given message otherwise.
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * A class is its own erasure; a type parameter is erased through its bounds; any other
         * classifier throws ReflectionError.
         */
        @JvmStatic
        fun erasureOfClassifier(classifier: Classifier): ReflectedClass = when (classifier) {
            is ReflectedClass -> classifier
            is TypeParameter -> {
                // Prefer an upper bound that is a class rather than an interface or annotation
                val upperBounds = classifier.upperBounds
                // Each bound must be a TypeImpl or the cast throws; for T : Comparable<T>, Number
                // the interface is skipped and Number is chosen, with no class bound the first
                // bound is used, and with no bounds the result comes from Any::class.java.
                val bound = upperBounds.firstOrNull { upperBound ->
                    val declaration = (upperBound as TypeImpl).type.typeConstructor().declaration()
                    val classDeclaration = declaration as? ClassDeclaration
                    classDeclaration != null &&
                            classDeclaration.kind != DeclarationKind.INTERFACE &&
                            classDeclaration.kind != DeclarationKind.ANNOTATION_CLASS
                } ?: CollectionHelpers.firstOrNull(upperBounds) as ReflectedType?

                if (bound != null) bound.erasureOfType() else kotlin.jvm.internal.n0_2.a.b(Any::class.java)
            }
            else -> throw ReflectionError("Cannot calculate JVM erasure for type: $classifier")
        }

        /**
         * Throws ReflectionError when the type has no classifier; otherwise recurses with
         * erasureOfClassifier through type-parameter bounds.
         */
        @JvmStatic
        fun ReflectedType.erasureOfType(): ReflectedClass {
            val classifier = this.classifier()
                ?: throw ReflectionError("Cannot calculate JVM erasure for type: $this")

            return erasureOfClassifier(classifier)
        }

        @JvmStatic
        fun openPlayStoreRating(context: Context) {

            // The event is logged before any start attempt, so it is recorded even if neither
            // activity opens.
            val logger = AnalyticsFactory.create(context)
            logger.logEvent(
                NutRatingAnalyticsStates.nut_rating_dialog_open_playstore.name,
                Bundle()
            )

            // Tries the market scheme first and falls back to the web URL only on
            // ActivityNotFoundException; a failure of the fallback is not caught.
            try {
                ContextHelpers.unwrap(context).startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + ContextHelpers.unwrap(context).packageName)
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                ContextHelpers.unwrap(context).startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + ContextHelpers.unwrap(context).packageName)
                    )
                )
            }
        }

        @JvmStatic
        fun fetchWithTimeout(
            context: Context,
            str: String?,
            flavor: String?
        ): rd_2 {
            // The request object owns the queue A that is polled below.
            val request = jr1(context, str, flavor)
            var rd: rd_2? = null
            try {
                // This blocks for up to 5 seconds. A timeout leaves rd null, and so does an
                // interrupt, after which the thread's interrupt flag is set again.
                rd = request.A.poll(5000L, TimeUnit.MILLISECONDS) as rd_2?
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that catching InterruptedException cleared, so
                // callers further up can still see it.
                Thread.currentThread().interrupt()
            }

            // A missing result is replaced by jr1.a() rather than returned as null.
            return rd ?: jr1.a()
        }
    }

}
