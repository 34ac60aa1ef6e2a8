/*
 * Curried lambdas: one binds a MessageSink to send values, the other binds a view model to reduce
 * actions.
 */
package app.atom

import actions.Action
import messaging.MessageSink
import viewmodel.ScreenViewModel

private val sinkForwarder: (sink: MessageSink) -> (Any?) -> Unit = { sink ->
    {
        sink.send(it)
    }
}

private val viewModelReducer: (ScreenViewModel) -> (Action) -> ScreenViewModel = { viewModel ->
    {
        viewModel.reduce(it)
    }
}
