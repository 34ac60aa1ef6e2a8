/*
 * Span sizer giving every view type exactly one grid span.
 */
package common.support

object SingleSpanSize : (Int) -> Int {
    override fun invoke(viewType: Int): Int {
        return 1
    }
}
