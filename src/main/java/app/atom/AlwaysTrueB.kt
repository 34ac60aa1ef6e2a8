/*
 * Accepts every state; the update extension passes it as onlyIf, so the change always runs.
 */
package app.atom

object AlwaysTrueB : (Any?) -> Boolean {
    override fun invoke(p0: Any?): Boolean = true
}
