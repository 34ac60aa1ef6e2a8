package app.atom

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Builds a list row with no data. Show defaults to doing nothing and is cast to accept any
 * binding.
 */
fun <T : ViewBinding> cardItem(
    inflate: (LayoutInflater, ViewGroup, Boolean) -> T,
    show: (T) -> Unit = NoOpBindingShow
) = ListItemVB(inflate, null, show as (ViewBinding) -> Unit)
