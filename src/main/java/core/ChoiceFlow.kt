/*
 * Turns a serializable source into a flow whose collection depends on kind. With kind 0 the source
 * is an array of flows that are combined, and each combined array is emitted to the collector.
 * With any other kind the source and collector are passed to lf.o, and the resulting block is
 * started through a6.t0_2.D in a scope built from the caller's continuation. The file-level
 * suppressions allow access to the internal combineInternal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package core

import java.io.Serializable
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class ChoiceFlow(private val source: Serializable, private val kind: Int) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (this.kind) {
            0 -> {
                val flows: Array<Flow<Any?>> = this.source as Array<Flow<Any?>>
                // The array factory sizes each emitted array to the number of source flows, so two
                // flows give arrays of length two.
                collector.combineInternal(flows, { arrayOfNulls(flows.size) }, { emit(it) })
            }
            else -> suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                val block = lf.o(this.source as kf.k, collector, null)
                val scope = lf.n_2(continuation, continuation.context)
                a6.t0_2.D(scope, scope, block)
            }
        }
    }

}
