/*
 * Kinds of pager page: a story, an ad slot by index, or a placeholder.
 */
package app.stories

import app.actions.Story

sealed class StoriesItem {
    data class StoryItem(val story: Story) : StoriesItem()
    data class AdItem(val adIndex: Int) : StoriesItem()
    object PlaceholderItem : StoriesItem()
}
