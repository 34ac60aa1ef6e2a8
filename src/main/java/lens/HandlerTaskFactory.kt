/*
 * zza calls getFn's zza and casts the result to u_2, passes k0_2.a to w0_2.n, takes setFn's zza
 * result, and returns a t built from those three values.
 */
package lens

import app.billing.w0_2
import t5.a1_2
import t5.b1_2
import t5.k0_2
import t5.t
import t5.u_2
import t5.w

class HandlerTaskFactory(
    private val getFn: a1_2,
    private val setFn: w
) : b1_2 {

    override fun zza(): Any {
        val edit = getFn.zza() as u_2
        val handler = k0_2.a
        w0_2.n(handler)
        val callback = setFn.zza()
        return t(edit, handler, callback)
    }
}
