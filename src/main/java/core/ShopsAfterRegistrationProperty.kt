package core

import app.atom.TypedBase as GrState

/**
 * Returns the shopsAfterRegistration GrState of the given state.
 */
object ShopsAfterRegistrationProperty { operator fun get(o: AppState): GrState<*, *>? = o.shopsAfterRegistration }
