/*
 * Holds a lambda that creates a new Compose state, set to DefaultCategory.get(), each time it is
 * called.
 */
package app.tallerio.favorites

import androidx.compose.runtime.mutableStateOf
import tracking.DefaultCategory

object MutableStateFactory {
    val instance = {
        mutableStateOf(
            value = DefaultCategory.get(),
        )
    }
}
