/*
 * Routes a message to one of several loggers held by the measurement service, picked by the
 * level's mapped index and two flags, then calls the logger method that matches how many arguments
 * came with it; call separately packs exactly four arguments into a Quatro.
 */
package app.billing

import com.seldavel.common.functional.Quatro
import com.google.android.gms.internal.measurement.oc_2
import ug.g

class `AnalyticsEventLogger`(@JvmField val target: Any?) : g {
    override fun call(vararg args: Any?): Any? {
        if (args.size != 4) {
            throw IllegalArgumentException("Func4 expecting 4 arguments.")
        }
        return Quatro(args[0], args[1], args[2], args[3])
    }

    fun logEvent(level: oc_2, message: String, list: List<*>, primary: Boolean, alternate: Boolean) {
        val i = EventTypeMap.eventTypeIndices[level.ordinal]
        val logger: MeasurementLogger
        (target as MeasurementServiceImpl).also { service ->
            logger = when (i) {
                1 -> service.zzj().J
                // For indices 2 and 3, primary wins; alternate decides only when primary is false,
                // and the other indices ignore both flags.
                2 -> if (primary) service.zzj().D else if (!alternate) service.zzj().E else service.zzj().C
                3 -> if (primary) service.zzj().G else if (!alternate) service.zzj().H else service.zzj().F
                4 -> service.zzj().K
                else -> service.zzj().I
            }
        }
        // An empty list, or one longer than three, logs the message alone.
        when (list.size) {
            1 -> logger.a(list[0], message)
            2 -> logger.b(list[0], message, list[1])
            3 -> logger.d(message, list[0], list[1], list[2])
            else -> logger.c(message)
        }
    }
}
