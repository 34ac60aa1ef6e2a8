package app.shops

import core.CategoryResource
import core.shops.ShopsFilter
import core.shops.fetchShopList as loadShops
import okhttp3.OkHttpClient

/**
 * Suspend block that loads shops for [filter], using the filter's own limit.
 */
class LoadShopsLambda(
    private val client: OkHttpClient,
    private val filter: ShopsFilter,
    private val category: CategoryResource,
) : suspend () -> Any? {
    /**
     * The limit comes from the filter itself, not a fixed page size.
     */
    override suspend fun invoke(): Any? = loadShops(client, filter, filter.limit, category)
}
