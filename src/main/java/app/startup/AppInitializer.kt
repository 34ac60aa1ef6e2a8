/*
 * Acts as both a ValueProvider and a six-argument function. get() builds an ApiClient0 from a
 * Context read out of source. call packs its arguments into a Tuple in the order given.
 */
package app.startup

import android.content.Context
import app.billing.ByteArrayUtils
import app.util.CloseHelper
import com.seldavel.common.functional.Tuple
import com.google.android.gms.internal.ads.qe_2
import functions.VarargFunction
import inject.ValueProvider
import pool.TimedPool
import tasks.TaskScheduler
import java.util.concurrent.TimeUnit

class AppInitializer @JvmOverloads constructor(
    @JvmField val source: Any? = TimedPool(TaskScheduler.INSTANCE, TimeUnit.MINUTES),
) : ValueProvider, VarargFunction
{
    // Combines exactly six values into a Tuple.
    override fun call(vararg args: Any?): Any {
        // Any other count, including zero, throws IllegalArgumentException before a Tuple is
        // built.
        if (args.size != 6) {
            throw IllegalArgumentException("Func6 expecting 6 arguments.")
        }
        val donation = args[0]
        val inventory = args[1]
        val storage = args[2]
        val consent = args[3]
        val stores = args[4]
        val initServices = args[5]
        return Tuple(donation, inventory, storage, consent, stores, initServices)
    }

    override fun get(): Any {
        // Throws ClassCastException unless source is a qe_2 and the value read from it is a
        // Context.
        val ctx = (source as qe_2).y as Context
        val contentResolver = CloseHelper()
        val context = ByteArrayUtils(9)
        return ApiClient0(ctx, contentResolver, context)
    }
}
