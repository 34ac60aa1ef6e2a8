package listitems

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import app.atom.FormListItemVB
import core.model.UniqueId

/** Builds list items whose view is a ComposeView. */
object ItemsBuilder {
    /**
     * An item of the inflater's view type for [value]; binding it sets [content] as what the
     * binding's root ComposeView composes, replacing what it composed before.
     */
    fun <B : ViewBinding> createItem(
        inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
        value: UniqueId,
        content: @Composable () -> Unit
    ): FormListItemVB<UniqueId> =
        FormListItemVB(inflate, value) { binding -> (binding.root as ComposeView).setContent(content) }
}
