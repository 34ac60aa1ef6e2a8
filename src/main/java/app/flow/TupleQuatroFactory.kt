/*
 * Wraps four values in a Quatro in argument order, returned as Any so callers must cast it back.
 */
package app.flow

import com.seldavel.common.functional.Quatro

object TupleQuatroFactory : (Any?, Any?, Any?, Any?) -> Any {

    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?
    ): Any {
        return Quatro(
            first,
            second,
            third,
            fourth
        )
    }
}
