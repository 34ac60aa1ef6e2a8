/*
 * Builder configuration function, run through apply, that sets the base endpoint before build is
 * called.
 */
package core.api

object EnvironmentSetup : (EnvironmentBuilder) -> Unit {
    override fun invoke(builder: EnvironmentBuilder) {
        builder.baseEndpoint = ""
    }
}
