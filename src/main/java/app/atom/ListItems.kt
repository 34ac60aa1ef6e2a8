package app.atom

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import core.model.UniqueId

/**
 * An item of the inflater's view type with no value and nothing to bind; it stands for its view
 * type, e.g. to compare list items' view types with.
 */
fun createListItem(inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding): FormListItemVB<UniqueId> =
    FormListItemVB(inflate, null) {}

/** A row of the inflater's view type, filled by [show] with its own data. */
@Suppress("UNCHECKED_CAST")
fun <B : ViewBinding> createListItem(inflate: (LayoutInflater, ViewGroup?, Boolean) -> B, show: (B) -> Unit): ListItemVB =
    ListItemVB(inflate, null) { show(it as B) }
