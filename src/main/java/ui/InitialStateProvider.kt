/*
 * Creates the sub-category state, starting from generateDummySubCategory().
 */
package ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import common.generateDummySubCategory

val InitialStateProvider: () -> MutableState<String> = {
  mutableStateOf(generateDummySubCategory())
}
