/*
 * Opens the detail of a category shared through a deep link. The link's parameters must name a
 * category and the loaded categories must have a value; the category whose id matches the link's
 * id then opens on the tallerio tab.
 */
package ui

import app.atom.TypedBase
import app.atom.timedValueOrNull
import app.events.AppGlobals
import core.BranchIoE
import core.BranchParams
import core.Categories
import core.SharedType
import core.model.Category
import core.model.CategoryID
import core.model.CategoryThumbnail
import databinding.MainActivityBinding
import tabs.TabType

class BranchCategoryShareHandler(private val binding: MainActivityBinding) : Function1<Pair<BranchParams?, TypedBase<*, *>?>, Unit> {
	override fun invoke(pair: Pair<BranchParams?, TypedBase<*, *>?>) {
		val (params, value) = pair
		if (params?.sharedType == SharedType.CATEGORY && value != null) {
			val categories = value.timedValueOrNull() as Categories?
			if (categories != null) {
				val categoryId = params?.categoryId
				if (categoryId != null) {
					val intValue = categoryId.toInt()
					val iterator = categories.categories.iterator()
					// A linear search: the first category with a matching id wins, and category
					// stays null when none matches.
					var category: Category?
					while (true) {
						if (!iterator.hasNext()) {
							category = null
							break
						}
						category = iterator.next()
						if (category.id == CategoryID(intValue)) {
							break
						}
					}
					// The clear-route event is sent whether or not a match was found, so an
					// unknown id clears the route and opens nothing.
					AppGlobals.checkNotFull(BranchIoE.ClearRoute)
					if (category != null) {
						val view = binding.root
						view.openCategoryDetailFromView(CategoryThumbnail(category.id, category.name, category.image), TabType.TabTallerio)
					}
				}
			}
		}
	}
}
