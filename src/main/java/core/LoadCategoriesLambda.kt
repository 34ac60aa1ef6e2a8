/*
 * Wraps category loading as a suspend callable that holds an HTTP client and the app store, and
 * delegates to CategoryFetcher.
 */
package core

import app.atom.ErrorWithMsg
import app.atom.Outcome
import app.atom.StateStore
import core.model.Category
import okhttp3.OkHttpClient

internal class LoadCategoriesLambda(
    private val client: OkHttpClient,
    private val appStore: StateStore<AppState>,
) {
    suspend operator fun invoke(): Outcome<ErrorWithMsg, Categories> {
        appStore.value.countryID
        return CategoryFetcher.loadCategories(client)
    }
}
