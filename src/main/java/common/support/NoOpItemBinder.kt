/*
 * Item binder that ignores its holder and AttachInfo, binding nothing.
 */
package common.support

import binding.AttachInfo

object NoOpItemBinder : (ViewHolder, AttachInfo) -> Unit {
    override fun invoke(holder: ViewHolder, info: AttachInfo) {

    }
}
