/*
 * Names a fixed set of screen and tab locations as enum constants.
 */
package ui.screens

import androidx.annotation.Keep

@Keep
enum class LeafletAt {
    @Keep banner,
    @Keep tab_tallerio,
    @Keep tab_favorites,
    @Keep tab_home,
    @Keep category_detail,
    @Keep shop_detail,
    @Keep story_detail,
    @Keep search,
}
