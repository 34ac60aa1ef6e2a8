/*
 * View-holder callback that ignores the holder it receives and does nothing.
 */
package common.support

object NoOpViewHolderAction : (ViewHolder) -> Unit {
    override fun invoke(holder: ViewHolder) {
    }
}
