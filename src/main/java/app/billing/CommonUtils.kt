package app.billing

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup

import channels.ConsumableChannel
import collections.BuildableList
import com.google.android.gms.internal.measurement.m9_2
import com.google.android.gms.internal.measurement.q9
import com.google.android.gms.internal.play_billing.f8_2
import com.google.android.gms.internal.play_billing.u1_2
import deeplink.DeepLinkClient
import deeplink.DeepLinkConfig
import functions.SingleArgFunction
import json.ObjectFactory
import mapping.Mapper
import services.ServiceClient
import tasks.PendingTask
import tasks.TaskContinuation
import values.DefaultValue

import java.util.Collections
import java.util.SortedSet
import java.util.TreeSet
import java.util.concurrent.CancellationException

import org.json.JSONException
import org.json.JSONObject

class CommonUtils(@JvmField val mode: Int) :
    ValueSupplier<Any>, Mapper<Any?, Any?>, TaskContinuation<Any?, Any?>, ObjectFactory<Any> {

    /**
     * Expects an f8_2 instance; any other non-null argument throws ClassCastException.
     */
    override fun apply(o1: Any?): Any? {
        return (o1 as f8_2).f()
    }

    override fun construct(): Any {
        // Uses natural ordering, so elements must be mutually Comparable or later inserts throw.
        return TreeSet<Any?>()
    }

    override fun then(task: PendingTask<Any?>): Any? {
        // reading the field makes sure the service client class is initialized
        val k = ServiceClient.API
        return null
    }

    /**
     * Mode selects which q9 value is read; 0 and the fallback narrow their result to Int, while 1
     * returns D() as is.
     */
    override fun supply(): Any {
        return when (mode) {
            0 -> (m9_2.y.get() as q9).zzj().toInt()
            1 -> (m9_2.y.get() as q9).D()
            else -> (m9_2.y.get() as q9).I().toInt()
        }
    }

    companion object {
        /**
         * Mode 9 matches neither 0 nor 1, so supply() on this instance takes the I() branch.
         */
        @JvmField
        val SHARED = CommonUtils(9)

        @JvmStatic
        fun cancelWithConsumerFailure(channel: ConsumableChannel<*>, e: Throwable?) {
            // An existing CancellationException is passed through unchanged; any other failure, or
            // null, is wrapped so the channel always gets a CancellationException.
            val cause = e as? CancellationException
                ?: CancellationException("Channel was consumed, consumer had failed").apply { initCause(e) }
            channel.cancel(cause)
        }

        @JvmStatic
        fun none(function: SingleArgFunction<*, *>): DefaultValue = DefaultValue.DEFAULT

        @JvmStatic
        fun hasSameComparator(comparator: Comparator<*>, collection: Collection<*>): Boolean {
            // A null comparator on a SortedSet is replaced by f1_2.x before comparing. Any
            // collection that is neither kind yields false.
            val comparator2 = when (collection) {
                is SortedSet<*> -> collection.comparator() ?: com.google.android.gms.internal.play_billing.f1_2.x
                is u1_2<*> -> collection.comparator()
                else -> return false
            }
            return comparator == comparator2
        }

        @JvmStatic
        fun consume(builder: BuildableList<*>): BuildableList<*> {
            // Only a top-level builder may be consumed; one with a parent list throws.
            if (builder.parentList != null) {
                throw IllegalStateException()
            }
            // The mutability check runs before readOnly is set, so consuming twice fails on the
            // second call.
            builder.checkMutable()
            builder.readOnly = true
            // An empty builder is not returned; callers get the shared EMPTY list instead.
            return if (builder.length > 0) builder else BuildableList.EMPTY
        }

        @JvmStatic
        fun buildSessionConfig(): JSONObject {
            return try {
                JSONObject().apply {
                    // With no client instance or no prefs, flags default to false and the key
                    // source to "unknown".
                    put("expectDelayedSessionInitialization", DeepLinkClient.getInstance()?.prefs?.getBoolean("bnc_delayed_session_init_used") ?: false)
                    put("testMode", DeepLinkConfig.testMode)
                    put("instantDeepLinkingEnabled", DeepLinkClient.getInstance()?.prefs?.getBoolean("bnc_instant_deep_linking_enabled") ?: false)
                    put("deferInitForPluginRuntime", DeepLinkClient.getInstance()?.prefs?.getBoolean("bnc_defer_init_for_plugin_runtime") ?: false)
                    put("branch_key_source", DeepLinkClient.getInstance()?.prefs?.getString("bnc_branch_key_source") ?: "unknown")
                    val branchKeySource = DeepLinkClient.getInstance()?.prefs?.getString("bnc_branch_key_source") ?: "unknown"
                    // True only when the stored source is exactly "branchKey"; the "unknown"
                    // default gives false.
                    put("branch_key_fallback_used", branchKeySource == "branchKey")
                }
            } catch (e: NullPointerException) {
                com.google.android.gms.internal.measurement.f1_2.l("""Error serializing configuration - null reference: ${e.message}""")
                JSONObject()
            } catch (e: JSONException) {
                com.google.android.gms.internal.measurement.f1_2.l("""Error serializing configuration - JSON error: ${e.message}""")
                JSONObject()
            } catch (e: Exception) {
                com.google.android.gms.internal.measurement.f1_2.l("""Error serializing configuration - unexpected error: ${e.message}""")
                JSONObject()
            }
        }

        @JvmStatic
        fun wrapSingle(item: Any?): List<Any?> {
            // The result is immutable and may hold a single null.
            return Collections.singletonList(item)
        }

        @JvmStatic
        fun collectSurfaceViews(view: View, result: ArrayList<View>) {
            if (view is SurfaceView) {
                result.add(view)
            }
            // Depth-first and pre-order. A PreviewView's children are not searched.
            if (view is ViewGroup && view.javaClass.name != "androidx.camera.view.PreviewView") {
                val viewGroup = view
                for (i in 0 until viewGroup.childCount) {
                    collectSurfaceViews(viewGroup.getChildAt(i), result)
                }
            }
        }
    }
}
