package core

import androidx.annotation.Keep

@Keep
enum class Tab(val index: Int, val statusColor: Int = -1, val navigationColor: Int = -1) {
    HOME(0),
    CARDS(1),
    SHOPS(2),
    SHOPPING_LIST(3),
    ACCOUNT(4);

    companion object {
        /**
         * Returns the first tab with this index: 2 gives SHOPS, 9 gives null.
         */
        fun findByIndex(index: Int): Tab? {
            val filteredTabs = values().filter {
                it.index == index
            }
            return if (filteredTabs.isNotEmpty()) filteredTabs[0] else null
        }
    }
}

/**
 * The tab at this bottom-bar index; an index no tab has gives HOME.
 */
fun Int.tabForIndex(): Tab = Tab.findByIndex(this) ?: Tab.HOME
