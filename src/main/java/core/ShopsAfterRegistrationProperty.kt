package core

import app.atom.GrState

/**
 * Returns the shopsAfterRegistration GrState of the given state.
 */
object ShopsAfterRegistrationProperty { operator fun get(o: AppState): GrState = o.shopsAfterRegistration }
