/*
 * Holds a shared instance and an extension that opens the branch search screen, passing an
 * optional thumbnail as JSON under its class name as the extra key.
 */
package app.shops

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.gson
import core.model.ShopThumbnail
import app.activity.ActivityUtils
import ui.screens.tabShoppingCard.SearchCardBranchActivity

class EventSink(@JvmField val kind: Int) {
	companion object {
		@JvmField
		val INSTANCE = EventSink(13)

		@JvmStatic
		fun AppCompatActivity.openSearchCardBranch(thumbnail: ShopThumbnail?): AppCompatActivity {
			val activity = ActivityUtils.findAppCompatActivity(this)
			// Any exception from building or starting the intent is swallowed, and the activity is
			// still returned.
			try {
				val intent = Intent(activity, SearchCardBranchActivity::class.java)
				if (thumbnail != null) {
					intent.putExtra(ShopThumbnail::class.java.name, gson.toJson(thumbnail, ShopThumbnail::class.java))
				}
				activity.startActivity(intent)
			} catch (e: Exception) {
			}
			return activity
		}
	}
}
