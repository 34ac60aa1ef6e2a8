package core

import databinding.TallerioScreenBinding

// Several small lambdas share this class; kind selects which body runs.
class DispatchLambda(
    private val payload: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Each kind casts payload and param to its own types. A mismatch throws ClassCastException,
     * and any kind other than 0 runs the last branch.
     */
    override fun invoke(param: Any?): Any? = when (kind) {
        0 -> (param as AppState).copy(lastEvent = payload as SessionE)
        else -> {
            val pair = param as Pair<*, *>
            val first = pair.first as Boolean?
            val second = pair.second as Boolean?
            val binding = payload as TallerioScreenBinding
            // Enabled only when first is null or false and second is false. A null second throws.
            binding.swipeRefresh.isEnabled = (first == null || !first) && !second!!
            // Scrolling stays enabled unless second is true.
            binding.leafletList.setScrolling(second != true)
            Unit
        }
    }
}
