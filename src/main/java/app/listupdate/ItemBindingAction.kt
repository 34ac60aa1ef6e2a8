/*
 * A binding callback whose invoke leaves the ViewHolder and AttachInfo untouched.
 */
package app.listupdate

import attach.AttachInfo
import common.support.ViewHolder

object ItemBindingAction : (ViewHolder, AttachInfo) -> Unit {
    override fun invoke(holder: ViewHolder, ai: AttachInfo) {
    }
}
