/*
 * Holds a composable lambda that draws the search icon through SearchIconLambda.
 */
package search.compose

import androidx.compose.runtime.Composable

val searchIconLambda = @Composable { SearchIconLambda() }
