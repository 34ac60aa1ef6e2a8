/*
 * Shows CategoryDetailScreen for a CategoryThumbnail passed as JSON in the "search" extra, and
 * closes itself when that extra is absent.
 */
package ui

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import app.compose.BaseActivity
import app.getGson
import app.ui.helpers.getStringExtraOrNull
import core.model.CategoryThumbnail

@Keep
class CategoryDetailActivity : BaseActivity() {

  @Composable
  override fun Content() {
    val json = getStringExtraOrNull("search")
    if (json != null) {
      CategoryDetailScreen(getGson().fromJson(json, CategoryThumbnail::class.java))
    } else {
      // Without the extra there is nothing to show, so the activity ends.
      finish()
    }
  }
}
