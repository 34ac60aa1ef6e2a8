package core

import app.atom.ErrorWithMsg
import app.atom.TypedBase
import lens.Lens
import lens.lensOf

/** The search results, kept per search id. */
val SearchLens: Lens<AppState, Map<SearchId, TypedBase<ErrorWithMsg, SearchResult>>> =
    lensOf({ it.search }, { state, search -> state.copy(search = search) })
