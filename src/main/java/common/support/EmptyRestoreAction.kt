/*
 * No-op function object used as the default restore callback.
 */
package common.support

internal object EmptyRestoreAction : () -> Unit {
    override fun invoke() {}
}
