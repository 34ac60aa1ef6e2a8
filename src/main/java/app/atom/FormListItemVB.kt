/*
 * Describes a form row by its binding inflater, an optional value and a bind callback.
 */
package app.atom

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import core.model.UniqueId

data class FormListItemVB<T : UniqueId>(
    val inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding,
    val value: T?,
    val show: (ViewBinding) -> Unit
) {
    val viewType = inflate.hashCode()
}
