/*
 * Suspending hook taking a premium source; it reads the global app instance.
 */
package app

import core.PremiumSource
import app.events.AppGlobals

suspend fun premiumSourceCoroutine(source: PremiumSource) {
  val app = AppGlobals.app
}
