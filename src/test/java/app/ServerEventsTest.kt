package app

import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.atom.ApiError
import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.TypedBase
import app.events.userLocalStore
import core.AppState
import core.api.EnvironmentVariable
import core.model.CountryID
import org.junit.After
import org.junit.Before
import server.LocalServer

/**
 * What the event tests share: the local server, started for each test with the app's setting
 * pointed at it, and waits on the app's state, its preferences and the server's records.
 */
abstract class ServerEventsTest {
    protected lateinit var server: LocalServer
    protected val sk = CountryID("sk")

    @Before
    fun startServer() {
        server = LocalServer.start()
        EnvironmentVariable.baseUrlSetting = server.baseUrl
    }

    @After
    fun stopServer() {
        EnvironmentVariable.baseUrlSetting = null
        server.stop()
    }

    /** Waits until [read] gives a non-null value from the app's state. */
    protected fun <T : Any> await(read: (AppState) -> T?): T =
        poll({ read(userLocalStore.value) }) { "state never arrived; last state: ${userLocalStore.value}" }

    /** Waits until [read] gives a non-null value from the server's records. */
    protected fun <T : Any> awaitServer(read: () -> T?): T =
        poll(read) { "the server never got it; requests: ${server.requests.map { it.path }}" }

    private fun <T : Any> poll(read: () -> T?, failure: () -> String): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError(failure())
    }

    /** The value of a loaded slot once it is loaded, or its error once it failed. */
    protected fun <V> loaded(slot: TypedBase<*, V>?): V? = (slot as? Content<V>)?.value
    protected fun failed(slot: TypedBase<*, *>?): ApiError? = ((slot as? Failure<*>)?.value as? ErrorWithMsg)?.error

    /** Waits until the app's preferences hold [key] with a value containing [containing]. */
    protected fun awaitPreference(key: String, containing: String = ""): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        return await { preferences.getString(key, null)?.takeIf { containing in it } }
    }

    protected fun requestsTo(path: String) = server.requests.count { it.path.endsWith(path) }
}
