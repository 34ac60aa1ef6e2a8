/*
 * Returns the wrapped activity's default ViewModel factory each time it is invoked, so the factory
 * is looked up only when a caller asks for it.
 */
package app.ui.favoriteproducts

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryLambda(private val activity: AppCompatActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
