package state

import app.atom.ErrorWithMsg
import app.atom.TypedBase

/** The stored state of one load: idle, content or failure. */
typealias LoadState<V> = TypedBase<ErrorWithMsg, V>
