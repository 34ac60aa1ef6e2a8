/*
 * Gathers static helpers, exposed to Java through @JvmStatic, that mostly wrap kotlinx.coroutines
 * flow operators, next to an advertising-ID lookup, an error check on Kotlin reflection types and
 * a recursive okio directory wipe. The helpers keep no state; each one checks its arguments, then
 * forwards to the library call. catchImpl tells failures thrown upstream apart from failures
 * thrown by the collector. buffer turns the CONFLATED capacity into a zero-size buffer that drops
 * the oldest value, and transformCollect builds on it to run mapLatest with no buffering.
 */
package app.billing

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import java.io.FileNotFoundException
import java.io.IOException
import java.util.AbstractCollection

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

import okio.FileSystem
import okio.Path


class FlowHelpers(@JvmField val kind: Int) {
    /**
     * The helpers live in the companion and read no instance state, so the kind field plays no
     * part in them.
     */
    companion object {
        @JvmStatic
        fun stateIn(
            upstream: Flow<Float?>,
            scope: CoroutineScope,
            started: SharingStarted,
            initialValue: Float?
        ): StateFlow<Float?> {
            // A null initialValue is allowed because the flow type is Float?, so collectors may
            // see null before the upstream emits.
            return upstream.stateIn(scope, started, initialValue)
        }

        @JvmStatic
        suspend fun fetchAdId(context: Context): String? {
            return try {
                // The lookup runs on the IO dispatcher because getAdvertisingIdInfo blocks and
                // must not run on the main thread.
                withContext(Dispatchers.IO) {
                    // Returns null when the platform supplies no id, which is distinct from the
                    // "0" fallback below.
                    AdvertisingIdClient.getAdvertisingIdInfo(context).id
                }
            } catch (e: Exception) {
                // Any exception, not only IO failures, is logged and replaced by the literal "0",
                // so callers never see the lookup throw.
                e.printStackTrace()
                "0"
            }
        }

        @JvmStatic
        fun isError(type: KotlinType): Boolean {
            // unwrap removes wrapper types first, so a wrapped error type is still detected.
            val p = type.unwrap()
            // A flexible type counts as an error only through its delegate, so a flexible type
            // whose delegate is a normal type returns false.
            return p is ErrorType || (p is FlexibleType && p.delegate is ErrorType)
        }

        @JvmStatic
        fun <T> flowOnContext(flow: Flow<T>, dispatcher: CoroutineDispatcher): Flow<T> {
            var result: Flow<T> = flow
            val context: CoroutineContext = dispatcher
            // A Job in the context is rejected before flowOn is applied, and the
            // IllegalArgumentException reports the dispatcher.
            if (dispatcher[Job] != null) {
                throw IllegalArgumentException("Flow context cannot contain job in it. Had $dispatcher")
            }
            // An empty context leaves the flow unchanged and adds no flowOn stage.
            if (context != EmptyCoroutineContext) {
                result = flow.flowOn(context)
            }
            return result
        }

        /**
         * Collects [flow] into [collector]. Returns the exception thrown upstream, or null when the
         * flow completed normally; exceptions thrown by the collector itself are rethrown.
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        suspend fun <T> catchImpl(flow: Flow<T>, collector: FlowCollector<T>): Throwable? {
            var fromDownstream: Throwable? = null
            try {
                flow.collect { value ->
                    try {
                        collector.emit(value)
                    } catch (e: Throwable) {
                        // Recording the collector's exception lets the outer handler tell a
                        // downstream failure apart from one raised upstream.
                        fromDownstream = e
                        throw e
                    }
                }
            } catch (e: Throwable) {
                val downstream = fromDownstream
                // A failure that came from the collector is rethrown unchanged rather than
                // returned.
                if (downstream != null && downstream == e) {
                    throw e
                }
                val job = coroutineContext[Job]
                // When the failure is this coroutine's own cancellation, it propagates instead of
                // being treated as an upstream error.
                if (job != null && job.isCancelled && job.getCancellationException() == e) {
                    throw e
                }
                if (downstream == null) {
                    // Only a purely upstream failure is returned; for example an IOException
                    // raised by the flow with no collector error yields that IOException.
                    return e
                }
                if (e is CancellationException) {
                    // An upstream cancellation after a collector failure is attached to the
                    // collector's exception, which stays the one thrown.
                    downstream.addSuppressed(e)
                    throw downstream
                }
                // Otherwise both failed, and the upstream exception is thrown with the collector's
                // exception suppressed in it.
                e.addSuppressed(downstream)
                throw e
            }
            return null
        }

        /** Deletes everything below [directory]; the first failure is rethrown after all children were tried. */
        @JvmStatic
        fun deleteContents(fileSystem: FileSystem, directory: Path) {
            val children = try {
                fileSystem.list(directory)
            } catch (e: FileNotFoundException) {
                // A missing directory means there is nothing to delete, so the call returns
                // without error.
                return
            }
            var exception: IOException? = null
            for (child in children) {
                try {
                    // Subdirectories are emptied first, depth-first, because the directory delete
                    // below needs the directory to be empty.
                    if (fileSystem.metadata(child).isDirectory) {
                        deleteContents(fileSystem, child)
                    }
                    fileSystem.delete(child)
                } catch (e: IOException) {
                    // Only the first IOException is kept; later ones are dropped, but the loop
                    // still tries every remaining child.
                    if (exception == null) {
                        exception = e
                    }
                }
            }
            if (exception != null) {
                throw exception
            }
        }

        @JvmStatic
        fun <T> channelFlow(block: suspend ProducerScope<T>.() -> Unit): Flow<T> {
            return kotlinx.coroutines.flow.channelFlow(block)
        }

        @JvmStatic
        fun <T> buffer(flow: Flow<T>, capacity: Int): Flow<T> {
            var size = capacity
            var overflow = BufferOverflow.SUSPEND
            // Negative values other than BUFFERED and CONFLATED throw; for example -3 fails, while
            // 0 and -2 pass.
            if (size < 0 && size != Channel.BUFFERED && size != Channel.CONFLATED) {
                throw IllegalArgumentException("Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $size")
            }
            if (size == Channel.CONFLATED) {
                // CONFLATED (-1) becomes a zero-size buffer that drops the oldest value, so a slow
                // collector sees only the latest one.
                overflow = BufferOverflow.DROP_OLDEST
                size = 0
            }
            return flow.buffer(size, overflow)
        }

        @JvmStatic
        @OptIn(ExperimentalCoroutinesApi::class)
        suspend fun <T> transformCollect(flow: Flow<T>, action: suspend (T) -> Unit) {
            // mapLatest cancels a running action when a newer value arrives; a capacity of 0
            // passes the checks with SUSPEND overflow, so no values queue between stages.
            buffer(flow.mapLatest(action), 0).collect()
        }

        @JvmStatic
        fun getAnnotationParameterByName(name: Name, annotationClass: ClassDescriptor): ValueParameterDescriptor? {
            val collection = annotationClass.constructors
            // Zero or several constructors both yield null; parameters are searched only when
            // exactly one constructor exists.
            if (collection.size != 1) return null
            for (parameter in collection.iterator().next().valueParameters) {
                if (parameter.name == name) return parameter
            }
            return null
        }

        @JvmStatic
        fun <T> asStateFlow(flow: MutableStateFlow<T>): StateFlow<T> {
            return flow.asStateFlow()
        }

        @JvmStatic
        @OptIn(DelicateCoroutinesApi::class)
        fun launchCollection(flow: Flow<*>) {
            // The collection runs in GlobalScope and the returned Job is dropped, so it stops only
            // when the flow completes or fails.
            flow.launchIn(GlobalScope)
        }

        @JvmStatic
        fun <T> distinctUntilChanged(flow: Flow<T>): Flow<T> {
            // A StateFlow already skips equal consecutive values, so it is returned as is rather
            // than wrapped again.
            return if (flow is StateFlow<*>) flow else flow.distinctUntilChanged()
        }

        @JvmStatic
        suspend fun <T> first(flow: Flow<T>): T {
            // Suspends until the first value and throws NoSuchElementException when the flow
            // completes without emitting.
            return flow.first()
        }

        @JvmStatic
        suspend fun <T> firstMatching(flow: Flow<T>, predicate: suspend (T) -> Boolean): T {
            // Throws NoSuchElementException when the flow completes before any value satisfies the
            // predicate.
            return flow.first(predicate)
        }
    }
}
