/*
 * Member reference to AppState.storiesHistory; pass an AppState to read it.
 */
package core

val StoriesHistoryAccessor = AppState::storiesHistory
