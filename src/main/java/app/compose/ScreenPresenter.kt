package app.compose

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * A screen of view bindings: inflates the binding into the activity, shows it as the content view,
 * hands it to the screen's content, and returns its root.
 */
class ScreenPresenter<B : ViewBinding>(
    val bindingProvider: (LayoutInflater) -> B,
    val content: (B) -> Unit
) : (AppCompatActivity) -> View {
    override fun invoke(activity: AppCompatActivity): View {
        val binding = bindingProvider(activity.layoutInflater)
        activity.setContentView(binding.root)
        content(binding)
        return binding.root
    }
}
