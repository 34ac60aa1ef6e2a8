package core

import core.model.CountryID
import databinding.TallerioScreenBinding

// Several small lambdas share this class; kind selects which body runs.
class DispatchLambda(
    private val payload: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Each kind casts payload and param to its own types. A mismatch throws ClassCastException,
     * and any kind above 3 runs the last branch.
     */
    override fun invoke(param: Any?): Any? = when (kind) {
        0 -> (param as AppState).copy(session = payload as SessionE)
        1 -> (payload as ee.d_2).X((param as te.c0_2?)!!)
        2 -> {
            (payload as f0.a2_2).invoke(param as CountryID)
            Unit
        }
        3 -> {
            (param as ue.g).d(payload as re.p)
            null
        }
        else -> {
            val pair = param as Pair<*, *>
            val first = pair.first as Boolean?
            val second = pair.second as Boolean?
            val binding = payload as TallerioScreenBinding
            // Enabled only when first is null or false and second is false. A null second throws.
            binding.button.isEnabled = (first == null || !first) && !second!!
            // Scaling stays enabled unless second is true.
            binding.chart.setScaleEnabled(second != true)
            Unit
        }
    }
}
