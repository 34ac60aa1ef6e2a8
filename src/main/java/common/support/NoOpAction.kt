/*
 * Shared no-argument callback that does nothing; fills required action slots.
 */
package common.support

object NoOpAction : ()->Unit {
    override fun invoke() {}
}
