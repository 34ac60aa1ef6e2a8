package app

import app.atom.CoroutineMsg
import app.atom.SyncUserSession
import app.atom.UserSession
import common.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

suspend fun CoroutineScope.processMessages(
  messages: ReceiveChannel<UserSession>,
  handler: suspend (UserSession) -> Unit
) {
  // consumeEach cancels the channel once this loop ends, whether normally or by exception.
  messages.consumeEach { message ->
    if (message is SyncUserSession) {
      try {
        message.javaClass
        throw NullPointerException()
      } catch (ex: Exception) {
        // failures of synchronously handled messages are dropped
      }
    } else {
      // every other message is handled in its own coroutine tagged with the message; it starts
      // here, so a handler that only changes the state is done before the next message is taken
      // (the card form's field events, then AddLocally), and goes on on the dispatcher when it
      // first suspends
      launch(CoroutineDispatchers.dispatcher() + CoroutineMsg(message), CoroutineStart.UNDISPATCHED) {
        // Handlers that suspend run concurrently in the receiver scope, so they can finish out of
        // order and outlive this loop.
        handler(message)
      }
    }
  }
}
