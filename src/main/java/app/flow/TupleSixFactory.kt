/*
 * Wraps six values in a Tuple in argument order; the result is typed Any, so callers cast it back
 * to Tuple before reading its fields.
 */
package app.flow

import com.seldavel.common.functional.Tuple

object TupleSixFactory : (Any?, Any?, Any?, Any?, Any?, Any?) -> Any {

    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?
    ): Any {
        return Tuple(
            first,
            second,
            third,
            fourth,
            fifth,
            sixth
        )
    }
}
