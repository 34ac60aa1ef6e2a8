package forms

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.atom.FormListItemVB
import core.model.UniqueId

/**
 * A list item made from a view binding: [inflate] creates the binding, [value] identifies the item,
 * and [show] fills the binding in, with the binding as its receiver.
 */
@Suppress("UNCHECKED_CAST")
fun <B : ViewBinding, T : UniqueId> formItem(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> B,
    value: T?,
    show: B.() -> Unit,
): FormListItemVB<T> = FormListItemVB(inflate, value) { binding -> (binding as B).show() }
