/*
 * An immutable visibility flag and email for a dialog. Hiding it makes a copy that keeps the
 * email.
 */
package ui.user2

data class EmailExistDialogParams(val isVisible: Boolean = false, val email: String? = null) {
    /** This dialog's parameters, hidden. */
    fun copyHidden() = copyHidden(this)

    companion object {
        @JvmStatic
        fun copyHidden(params: EmailExistDialogParams) =  EmailExistDialogParams(false, params.email)
    }
}
