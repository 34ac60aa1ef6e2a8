package resource

import app.atom.ErrorWithMsg
import app.atom.TypedBase

/** A loaded resource as the store keeps it: idle, content or failure. */
typealias Resource<V> = TypedBase<ErrorWithMsg, V>
