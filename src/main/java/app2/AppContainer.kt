/*
 * Holds the app's shared components as one process-wide container reached through getInstance.
 * Most utilities are built eagerly as properties, while the loader, core, settings, config store,
 * orientation and bitmap pool start null and are created by their getters on first use. getCore
 * ties these together: it builds the loader from the client, registry, scheduler, interceptor and
 * provider, then passes the loader, the eager utilities and the lazily created parts into one
 * OcclusionCore. That OcclusionCore is cached in core, so it is built only once.
 */
package app2

import app.billing.BitmapPool
import app.billing.ConfigHolder
import app.billing.ModelUtils
import app.billing.ScanUtils
import app.bus.EventBus
import app.capture.ScreenCaptureHelper
import app.datasource.DataSourceRegistry
import app.interceptor.RequestInterceptor
import app.loader.ConfigStore
import app.loader.ResourceLoader
import app.masking.SensitiveRectMasker
import app.masking.SensitiveViewCollector
import app.navigation.ScreenRouter
import app.network.HttpClient
import app.occlusion.OcclusionCore
import app.occlusion.ProductFormState
import app.orientation.OrientationUtil
import app.registry.ComponentRegistry
import app.shops.EventSink
import app.window.AppContextProvider
import com.google.android.gms.internal.measurement.c5_2
import hf.e0_2
import kotlinx.coroutines.Dispatchers

class AppContainer {

    val registry = ComponentRegistry()
    // Core Utilities
    val client = HttpClient(Dispatchers.Main.immediate)
    val eventBus = EventBus()
    val prefs = SensitiveRectMasker()
    val factory = ScanUtils(6)
    val sessionManager = SensitiveViewCollector()
    val timer = ModelUtils(6)
    val dataSource = DataSourceRegistry()
    val scheduler = EventSink(8)
    val interceptor = RequestInterceptor()
    val bridge = ScreenRouter()
    val provider = ConfigHolder(6)
    val executor = e0_2(12)


    @JvmField
    var loader: ResourceLoader? = null
    @JvmField
    var core: OcclusionCore? = null

    @JvmField
    var settings: c5_2? = null
    @JvmField
    var configStore: ConfigStore? = null
    @JvmField
    var orientation: OrientationUtil? = null
    @JvmField
    var store: BitmapPool? = null


    fun getStore(): BitmapPool {
        if (store == null) {
            store = BitmapPool(4)
        }
        return store!!
    }

    fun getSettings(): c5_2 {
        if (settings == null) {
            // A new settings object gets an empty ArrayList assigned to x before it is handed out.
            settings = c5_2().also { it.x = ArrayList() }
        }
        return settings!!
    }


    fun getConfigStore(): ConfigStore {
        if (configStore == null) {
            configStore = ConfigStore()
        }
        return configStore!!
    }


    /**
     * Declared to return ProductFormState, but every call returns the single cached OcclusionCore,
     * which is built from the loader and the other shared parts on the first call.
     */
    fun getCore(): ProductFormState {
        // If we already created the app OcclusionCore,
        // return the same instance later (singleton).
        if (core != null) {
            return core!!
        }
        // An existing loader is reused, so later code that reads the field sees the same loader
        // the core was built with.
        if (loader == null) {
            // Create the loader needed by the core
            loader = ResourceLoader(
                client,
                registry,
                scheduler,
                interceptor,
                provider
            )
        }


        return OcclusionCore(
            interceptor,
            loader!!,
            sessionManager,
            timer,
            dataSource,
            eventBus,
            factory,
            prefs,
            ScreenCaptureHelper.getInstance(),
            getSettings(),
            bridge,
            orientation ?: OrientationUtil(ScreenCaptureHelper.getInstance()).also { orientation = it },
            AppContextProvider.isClassAvailable("io.flutter.app.FlutterApplication") || AppContextProvider.isClassAvailable("io.flutter.embedding.android.FlutterView") || AppContextProvider.isClassAvailable(
                "io.flutter.embedding.engine.FlutterJNI"
            ),
            getStore(),
            executor
        ).also { core = it }
    }


    companion object {
        @JvmField
        var instance: AppContainer? = null

        /**
         * Creates the container on first call and returns the same one afterwards; because
         * instance is a public field, an instance set from outside is returned instead.
         */
        fun getInstance(): AppContainer {
            if (instance == null) {
                instance = AppContainer()
            }
            return instance!!
        }
    }
}
