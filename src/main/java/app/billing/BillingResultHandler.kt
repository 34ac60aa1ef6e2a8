/*
 * Each method reads the single untyped context field as a different type: a reflective Type for
 * construct, an EventDispatcher for logEvent, an Android Context for buildModule, a
 * ProxyBillingActivityV2 for onActivityResult and a LinkedHashSet of routes for remove. Each
 * method casts context directly, so only the method matching the stored object can run without a
 * ClassCastException. No other state is shared between the methods.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import backends.ContextFactory
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.ads.c60
import com.google.android.gms.internal.ads.qe_2
import com.google.android.gms.internal.ads.su0
import com.google.android.gms.internal.ads.vw
import com.google.android.gms.internal.measurement.d0_2
import com.google.android.gms.internal.play_billing.j2_2
import com.google.gson.JsonIOException
import okhttp3.Route
import inject.CachingProvider
import json.ObjectFactory
import persistence.SchemaProvider
import scheduling.SchedulerFactory
import transport.RuntimeComponent
import transport.execution.ExecutorFactory
import upload.InitTaskFactory
import upload.UploadTaskFactory

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.LinkedHashSet

class BillingResultHandler(context: Any?) : EventLogger, ActivityResultCallback<Any?>, ObjectFactory<Any> {


    constructor() : this(null)

    /**
     * Public and mutable, and null after the no-arg constructor; buildModule is the only method
     * that turns a null context into a descriptive IllegalStateException.
     */
    @JvmField
    var context: Any? = context

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        val type = context as Type
        // A raw EnumSet is a plain Class rather than a ParameterizedType, so it is rejected here;
        // EnumSet<Color> passes with Color as its argument.
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        // A type variable or wildcard argument, as in EnumSet<T>, is not a Class and is rejected.
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        // the element class is only known at runtime; any enum type satisfies the compile-time bound
        return EnumSet.noneOf(elementType as Class<DeprecationLevel>)
    }

    override fun logEvent(bundle: Bundle?, str: String?, str2: String?) {
        val dispatcher = context as EventDispatcher
        // With a null or empty app id, the event is dropped with a warning, and nothing happens at
        // all when the dispatcher has no host; otherwise the event is queued on the scheduler as a
        // LogEventTask instead of being logged inline.
        if (TextUtils.isEmpty(str)) {
            val analytics = dispatcher.host ?: return
            val p = analytics.logger
            ServiceHost.checkInitialized(p)
            p.warn.log(str2, "AppId not known when logging event")
        } else {
            dispatcher.getScheduler().post(LogEventTask(this, str, str2, bundle))
        }
    }

    fun buildModule(): RuntimeComponent {
        val context = this.context as Context? ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        // The order of assignments matters: contextProvider, executor and backendRegistry are read
        // back from k1 after they are set, so moving a read above its assignment would pass null
        // into the factories.
        val k1 = RuntimeComponent()
        k1.executor = CachingProvider.wrap(ExecutorFactory.INSTANCE)
        val qe = qe_2(context, 6)
        k1.contextProvider = qe
        val j = ContextFactory(qe)
        k1.backendRegistry = CachingProvider.wrap(c60(qe, j))
        val y1 = k1.contextProvider
        k1.schemaManager = SchemaProvider(y1)
        val q4 = CachingProvider.wrap(ContextBoundFactory(y1))
        val y = k1.schemaManager
        // One cached instance fills several constructor slots below, so those collaborators share
        // the same event store.
        val measurementComponent = CachingProvider.wrap(d0_2(y, q4))
        k1.eventStore = measurementComponent
        val su = su0(y1, measurementComponent, SessionFlags(5))
        val x1 = k1.executor
        k1.runtime = CachingProvider.wrap(vw(SchedulerFactory(x1, k1.backendRegistry, su, measurementComponent, measurementComponent), UploadTaskFactory(y1, k1.backendRegistry, measurementComponent, su, x1, measurementComponent, measurementComponent), InitTaskFactory(x1, measurementComponent, su, measurementComponent)))
        return k1

    }


    override fun onActivityResult(result: Any?) {
        val result = result as ActivityResult
        val activity = context as ProxyBillingActivityV2
        val intent = result.data
        val responseCode =
            j2_2.c(intent, "ProxyBillingActivityV2").a
        // The receiver gets the code and extras before the result is checked, so failures are
        // forwarded too; a null receiver is skipped.
        val resultReceiverV2 = activity.z
        resultReceiverV2?.send(
            responseCode,
            intent?.extras
        )
        // Warns when either the activity result or the billing response code is not OK.
        if (result.resultCode != Activity.RESULT_OK || responseCode != BillingClient.BillingResponseCode.OK) {
            j2_2.f(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode "
                    + result.resultCode + " and billing's responseCode: " + responseCode
            )
        }
        // The activity finishes whatever the outcome.
        activity.finish()
    }

    /**
     * Synchronized on this handler, so concurrent removals from the shared set are serialized;
     * removing an absent route leaves the set unchanged.
     */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun remove(failedRoute: Route) {
        (context as LinkedHashSet<Route>).remove(failedRoute)
    }
}
