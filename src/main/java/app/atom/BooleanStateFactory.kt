/*
 * Private lambda that creates a fresh Compose mutable state starting at false.
 */
package app.atom

import androidx.compose.runtime.mutableStateOf

private val booleanStateFactory = { mutableStateOf(false) }
