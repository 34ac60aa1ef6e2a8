/*
 * Inflates the forgot-password layout and builds its binding by looking up seven required child
 * views in a fixed order. Before each lookup, the code stores that view's ID in missingId. Each
 * successful lookup nests into the next one, and a binding is returned only when every view is
 * found. If any lookup returns null, the chain falls through and a NullPointerException names the
 * resource of that view.
 */
package ui.screens.user

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import databinding.ForgotPasswordActivityBinding
import sk.kimbinogreen.kimbino.R

class ForgotPasswordInflater : (LayoutInflater) -> ForgotPasswordActivityBinding {

	override fun invoke(layoutInflater: LayoutInflater): ForgotPasswordActivityBinding {
		// With a null root, the inflated root gets no layout params from a parent.
		val rootView = layoutInflater.inflate(R.layout.forgot_password_activity, null, false)
		var missingId: Int
		missingId = R.id.email
		ViewBindings.findChildViewById<TextInputEditText>(rootView, R.id.email)?.let { email ->
			val view = rootView as LinearLayout
			missingId = R.id.imageView4
			// The image, mail wrapper and toolbar are only checked for presence and are not passed
			// into the binding.
			ViewBindings.findChildViewById<ImageView>(rootView, R.id.imageView4)?.let {
				missingId = R.id.login
				ViewBindings.findChildViewById<TextView>(rootView, R.id.login)?.let { login ->
					missingId = R.id.mail_wrapper
					ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.mail_wrapper)?.let {
						missingId = R.id.progress_circle_forgot_password
						ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.progress_circle_forgot_password)?.let { progress ->
							missingId = R.id.reset_password_btn
							ViewBindings.findChildViewById<TextView>(rootView, R.id.reset_password_btn)?.let { resetButton ->
								missingId = R.id.toolbar
								ViewBindings.findChildViewById<MaterialToolbar>(rootView, R.id.toolbar)?.let {
									return ForgotPasswordActivityBinding(view, email, login, progress, resetButton)
								}
							}
						}
					}
				}
			}
		}
		val resourceName = rootView.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	companion object {
		/**
		 * Shared single instance; the class keeps no state between calls.
		 */
		val instance: ForgotPasswordInflater =
			ForgotPasswordInflater()
	}
}
