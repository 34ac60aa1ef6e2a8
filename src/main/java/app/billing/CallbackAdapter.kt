/*
 * Bridges one untyped target into two callback styles: as an OkHttp callback it resumes a
 * coroutine continuation with the response or the IO failure, and as a variadic function it
 * forwards exactly three arguments to a three-argument function. Target must match the method
 * used, or the cast throws.
 */
package app.billing

import kotlinx.coroutines.CancellableContinuation
import rx.functions.Func3
import rx.functions.FuncN
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class CallbackAdapter(@JvmField var target: Any?) : Callback, FuncN<Any?> {

    /**
     * Leaves target null, so it must be assigned before any callback arrives, since every method
     * casts it.
     */
    constructor() : this(null)

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        (target as CancellableContinuation<Response>).resumeWith(Result.success(response))
    }

    @Suppress("UNCHECKED_CAST")
    override fun call(vararg args: Any?): Any? {
        // Checks arity before touching target, so a two-argument call throws here even when target
        // is unset.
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
        val failure = Result.failure<Response>(e)
        (target as CancellableContinuation<Response>).resumeWith(failure)
    }
}
