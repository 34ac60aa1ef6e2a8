/*
 * Drives a forgot-password layout while its root view is attached to a window, so it must be
 * registered as that view's attach-state listener. On attach it wires the button and subscribes to
 * userLocalStore, posting each state's passwordRestarted result to the UI thread; on detach it
 * unsubscribes. Each distinct result updates the progress indicator. On success or failure it also
 * sends SessionE.ClearResetPassword before reacting.
 */
package forgotpassword

import android.view.View
import android.widget.Toast
import app.activity.toAppCompatActivity
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.atom.TypedBase
import app.events.checkNotFull
import app.events.userLocalStore
import app.ui.helpers.FieldValidator
import core.SessionE
import databinding.ForgotPasswordActivityBinding
import sk.kimbinogreen.kimbino.R

/**
 * The forgot-password screen: the button asks for a reset of the typed e-mail, the progress shows
 * while it is asked for, a sent mail is told and closes the screen, and a failure shows the
 * server's words on the field.
 */
class ForgotPasswordPresenter(private val binding: ForgotPasswordActivityBinding) : View.OnAttachStateChangeListener {
    private var stopObserving: (() -> Unit)? = null
    /**
     * The last result handled, compared by identity, so a store update that keeps the same result
     * object does nothing.
     */
    private var shown: Any? = null

    override fun onViewAttachedToWindow(view: View) {
        binding.resetPasswordBtn.setOnClickListener { submit() }
        stopObserving = userLocalStore.observe { state -> view.post { show(state.passwordRestarted) } }
    }

    override fun onViewDetachedFromWindow(view: View) {
        stopObserving?.invoke()
        stopObserving = null
    }

    private fun submit() {
        // Surrounding spaces are trimmed, and a null text becomes empty before validation.
        val email = binding.email.text?.toString()?.trim().orEmpty()
        if (!FieldValidator.isValidEmail(email)) {
            binding.email.error = binding.email.context.getString(R.string.error_mail)
            return
        }
        binding.email.error = null
        checkNotFull(SessionE.ResetPassword(email))
    }

    private fun show(result: TypedBase<ErrorWithMsg, *>?) {
        if (result === shown) return
        shown = result
        val context = binding.rootLayout.context
        // The progress is visible only while the result is an IdleResult; null and every other
        // result hide it.
        binding.progressCircleForgotPassword.visibility = if (result is IdleResult) View.VISIBLE else View.GONE
        when (result) {
            is Content<*> -> {
                checkNotFull(SessionE.ClearResetPassword)
                Toast.makeText(context, R.string.reset_pwd__success_message, Toast.LENGTH_LONG).show()
                context.toAppCompatActivity().finish()
            }
            is Failure<*> -> {
                checkNotFull(SessionE.ClearResetPassword)
                binding.email.error = (result.value as ErrorWithMsg).error.toLocalizedMessage(context)
            }
            else -> {}
        }
    }
}
