/*
 * Checks NetworkUtils.executeRequest against a JDK HttpServer on a free local port, where each
 * path answers with a fixed code and body. Only the 201 with a parseable body becomes
 * Outcome.Success. The other answers become Outcome.Failure holding an ApiError.ServerError and
 * the event taken from the coroutine context. The server is stopped in finally, so a failed
 * assertion still frees the port.
 */
package app.atom

import com.sun.net.httpserver.HttpServer
import core.CategoriesE
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/** The response rule every call goes through (`execute` with `NetworkUtils.executeRequest`). */
@RunWith(RobolectricTestRunner::class)
class ResponseRuleTest {
    /** Answers each path with the HTTP code and body given for it. */
    private fun answering(vararg answers: Pair<String, Pair<Int, String>>): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // One context per path, each sending its own code and body.
            answers.forEach { (path, answer) ->
                createContext(path) { ex ->
                    val bytes = answer.second.toByteArray()
                    // A length of -1 tells the JDK server that no body follows; 0 would mean a
                    // chunked body instead.
                    ex.sendResponseHeaders(answer.first, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                    if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
                    ex.close()
                }
            }
            start()
        }

    @Test
    fun onlyA200Or201WithAGoodCodeSucceedsAndErrorsKeepTheServersWords() {
        val server = answering(
            "/created" to (201 to """{"id":1}"""),
            "/no-content" to (204 to ""),
            "/coded" to (200 to """{"code":404,"status":"not_found","message":"No such shop"}"""),
            "/field" to (400 to """{"password":["Too short"]}"""),
        )
        // The server was created on port 0, so the system chose a free port, read back here.
        val base = "http://127.0.0.1:${server.address.port}"
        // CoroutineMsg in the context carries the event, and the failure's msg is read from it.
        fun call(path: String) = runBlocking(CoroutineMsg(CategoriesE.CategoriesLoad)) {
            // The parser reads "id" as an int, so {"id":1} gives Success(1).
            NetworkUtils.executeRequest(OkHttpClient(), Request.Builder().url(base + path).build()) { it.child("id").asInt() }
        }
        try {
            assertEquals(Outcome.Success(1), call("/created"))
            // A 204 is a failure even though it is 2xx, with empty status and message.
            assertEquals(ApiError.ServerError(204, "", ""), (call("/no-content") as Outcome.Failure).value.error)
            // A 200 whose body has a code is a failure too: the body's code 404, status and
            // message are taken.
            assertEquals(ApiError.ServerError(404, "not_found", "No such shop"), (call("/coded") as Outcome.Failure).value.error)
            val field = (call("/field") as Outcome.Failure).value
            // A field error gives the first message in the field's list and an empty status.
            assertEquals(ApiError.ServerError(400, "", "Too short"), field.error)
            // The failure names the event whose handler made the call.
            assertEquals(CategoriesE.CategoriesLoad, field.msg)
        } finally {
            server.stop(0)
        }
    }
}
