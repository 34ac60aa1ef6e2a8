/*
 * Member reference to AppState.stories; invoke it with an AppState to read it.
 */
package core

val StoriesAccessor = AppState::stories
