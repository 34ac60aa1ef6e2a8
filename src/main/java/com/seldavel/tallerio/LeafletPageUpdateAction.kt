package com.seldavel.tallerio

import core.AppState

/** Stores the page the event reports. */
class LeafletPageUpdateAction(private val event: LeafletPageUpdateE.Page) : (AppState) -> AppState {
    override fun invoke(state: AppState): AppState = state.copy(tallerioPage = event.page)
}
