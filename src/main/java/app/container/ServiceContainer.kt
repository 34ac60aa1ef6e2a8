/*
 * Holds shared services in public mutable fields. The getters for the network client, worker pool
 * and settings create each object on first use and cache it in its field. The companion's instance
 * field starts null and is never set in this class.
 */
package app.container

import app.billing.ConfigHolder
import app.map.compose.SingleThreadExecutor
import network.ApiClient
import registry.ComponentRegistry
import screenactions.ScreenActionScope
import settings.Settings
import app.shops.EventSink
import app.shops.ShopsApi

class ServiceContainer {

    @JvmField
    var networkClient: ApiClient? = null
    @JvmField
    var workerPool: SingleThreadExecutor? = null
    @JvmField
    var settings: Settings? = null

    @JvmField
    var configHolder: ConfigHolder? = null
    @JvmField
    var eventSink: EventSink? = null

    @JvmField
    var screenActionScope: ScreenActionScope? = null
    @JvmField
    var shopsApi: ShopsApi? = null
    @JvmField
    var registry: ComponentRegistry? = null

    fun getNetworkClient(): ApiClient? {
        if (networkClient == null) {
            // Reuses an existing configHolder, or creates one and stores it, so the client and
            // later readers of the field share the same config.
            val config = configHolder ?: ConfigHolder().also { configHolder = it }
            networkClient = ApiClient(config)
        }
        return networkClient
    }

    fun getWorkerPool(): SingleThreadExecutor {
        if (workerPool == null) {
            workerPool = SingleThreadExecutor(1)
        }
        return workerPool!!
    }

    fun getSettings(): Settings? {
        if (settings == null) {
            // A newly created Settings starts with an empty items list.
            settings = Settings().apply { items = emptyList() }
        }
        return settings
    }

    companion object {
        @JvmField
        var instance: ServiceContainer? = null
    }
}
