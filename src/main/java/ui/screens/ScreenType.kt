package ui.screens

/** The screen a LoggerE.Log entry or an error view belongs to; screenName is what the log sends. */
enum class ScreenType {
    API,
    CATEGORIES,
    CATEGORY_DETAIL,
    EVENT_DETAIL,
    FAVORITES,
    LEAFLET_DETAIL,
    NOTIFICATION,
    SEARCH,
    SHOP_BRANCH_LIST,
    SHOP_LIST,
    STORIES,
    TAB_SHOPS,
    TAB_TALLERIO;

    val screenName: String
        get() = name.lowercase()
}
