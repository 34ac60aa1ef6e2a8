/*
 * Reads the wasShownWizard flag from an AppState through one shared property reference instance.
 */
package core

import kotlin.jvm.internal.PropertyReference1Impl

class WasShownWizardProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? {
        // The cast means any receiver other than AppState throws ClassCastException.
        return (receiver as AppState).wasShownWizard
    }

    companion object {
        @JvmField
        val instance = WasShownWizardProperty(
            AppState::class.java,
            "wasShownWizard", "getWasShownWizard()Z", 0
        )
    }
}
