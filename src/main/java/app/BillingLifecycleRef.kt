/*
 * Exposes the app's billing client lifecycle, read afresh on each access.
 */
package app

class BillingLifecycleRef(private val app: App) {
  val billingClientLifecycle get() = app.billingClientLifecycle
}
