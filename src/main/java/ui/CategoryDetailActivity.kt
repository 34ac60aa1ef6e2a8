package ui

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import app.compose.BaseActivity
import app.events.AppGlobals
import app.ui.helpers.getStringExtraOrNull
import core.model.CategoryThumbnail

@Keep
class CategoryDetailActivity : BaseActivity() {

  @Composable
  override fun Content() {
    // The "search" extra carries a CategoryThumbnail as JSON; without it the activity finishes
    // instead of showing the screen.
    val json = getStringExtraOrNull("search")
    if (json != null) {
      CategoryDetailScreen(AppGlobals.getJsonParser(this).fromJson(CategoryThumbnail::class.java, json))
    } else {
      finish()
    }
  }
}
