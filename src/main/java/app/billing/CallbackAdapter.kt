package app.billing

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import app.core.ApplicationComponent
import app.core.InstanceFactory
import app.coroutines.CancellableContinuation
import app.descriptors.ClassDescriptor
import app.di.ApplicationHolder
import app.functions.Func3
import app.functions.FuncN
import app.resolve.ModuleClassResolver
import app.structure.JavaClass
import http.Call
import http.Callback
import http.HttpResponse
import java.io.IOException

/**
 * Each method casts the shared target to a different type, so only the method matching the stored
 * type can be called.
 */
class CallbackAdapter(@JvmField var target: Any?) : EventInterceptor, Callback, InstanceFactory, FuncN {

    constructor() : this(null)

    // Errors may only be reported without an origin; they are logged as "_err" events.
    override fun onEvent(bundle: Bundle?, origin: String?, name: String?) {
        val empty = TextUtils.isEmpty(origin)
        val frontend = target as MeasurementFrontend
        // The target cast runs before this check, so a wrong target type fails even when an origin
        // is given.
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        frontend.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
        val resolver = target as ModuleClassResolver?
            ?: throw UninitializedPropertyAccessException("lateinit property resolver has not been initialized")
        return resolver.resolveClass(javaClass)
    }

    /**
     * onResponse and onFailure resume the same continuation, and a continuation can be resumed
     * only once per call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: HttpResponse) {
        (target as CancellableContinuation<HttpResponse>).resumeWith(Result.success(response))
    }

    @Suppress("UNCHECKED_CAST")
    override fun call(vararg args: Any?): Any? {
        // Arity is checked before the cast, so two arguments throw IllegalArgumentException.
        if (args.size != 3) {
            throw IllegalArgumentException("Func3 expecting 3 arguments.")
        }
        val first = args[0]
        val second = args[1]
        val third = args[2]
        return (target as Func3<Any?, Any?, Any?, Any?>).call(first, second, third)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call, e: IOException) {
        val failure = Result.failure<HttpResponse>(e)
        (target as CancellableContinuation<HttpResponse>).resumeWith(failure)
    }

    /**
     * Every call builds a new ApplicationComponent.
     */
    override fun create(): Any {
        val application = (target as ApplicationHolder).application as Application
        return ApplicationComponent(application)
    }
}
