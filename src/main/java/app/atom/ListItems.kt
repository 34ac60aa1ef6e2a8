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
