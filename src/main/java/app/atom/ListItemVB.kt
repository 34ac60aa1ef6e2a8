/*
 * One list row: an inflater, payload data and a bind callback.
 */
package app.atom

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

data class ListItemVB(
    val inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding,
    val data: Any?,
    val show: (ViewBinding) -> Unit,
) {
    /**
     * Rows built with the same inflater lambda get the same view type.
     */
    val viewType = inflate.hashCode()
}
