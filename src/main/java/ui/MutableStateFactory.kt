/*
 * Creates a new Compose mutable state on each call, seeded with the current default category.
 */
package ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import tracking.DefaultCategory

object MutableStateFactory : () -> MutableState<Any?> {
    override fun invoke(): MutableState<Any?> {
        return mutableStateOf<Any?>(DefaultCategory.get())
    }
}
