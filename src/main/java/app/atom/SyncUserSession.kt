package app.atom

/** A message that processMessages does not hand to a coroutine of its own. */
interface SyncUserSession : UserSession
