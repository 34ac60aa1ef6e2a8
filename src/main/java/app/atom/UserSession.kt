package app.atom

/**
 * The marker of every message the app puts on its event channel: each `*E` event family and the
 * store actions implement it.
 */
interface UserSession
