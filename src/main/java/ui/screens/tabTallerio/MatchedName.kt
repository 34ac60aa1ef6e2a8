package ui.screens.tabTallerio

import androidx.compose.runtime.Composable
import core.model.Category

/** The localized name of this category (its own name when the id is not a known one). */
@Composable
fun Category.matchedName(): String = categoryName(this)
