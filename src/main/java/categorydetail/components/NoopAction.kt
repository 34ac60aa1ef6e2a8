/*
 * Singleton do-nothing handler usable wherever a () -> Unit is required.
 */
package categorydetail.components

object NoopAction: () -> Unit {
    override fun invoke() {
        // noop
    }
}
