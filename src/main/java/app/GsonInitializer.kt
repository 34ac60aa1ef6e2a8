/*
 * Builds a Gson that reads and writes six class hierarchies polymorphically. For each base type, a
 * RuntimeTypeAdapterFactory registers every known subtype. Each factory is added to one
 * GsonBuilder, and create() runs last. Values declared as one of these base types are written with
 * a "type" field naming their subclass, and reading uses that field to pick the class again.
 */
package app

import app.ui.screens.onboarding.AuthMethod
import com.seldavel.tallerio.LeafletFilterType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import core.LoginType
import core.SessionState
import core.shops.ShopFilterType
import ui.screens.onboarding.LoginEntryPoint

/**
 * As a Function0<Gson> it can be passed straight to lazy(). Each invoke() makes a new builder and
 * returns a new Gson.
 */
object GsonInitializer : Function0<Gson> {
    override fun invoke(): Gson = with(GsonBuilder()) {
        // Each label defaults to the subtype's simple class name, so ShopFilterType.Top is written
        // with "type": "Top". Renaming a subclass therefore breaks reading JSON saved before the
        // rename.
        val shopFilterTypeAdapterFactory: RuntimeTypeAdapterFactory<ShopFilterType> = RuntimeTypeAdapterFactory.of(ShopFilterType::class.java)
            .registerSubtype(ShopFilterType.All::class.java)
            .registerSubtype(ShopFilterType.Favorite::class.java)
            .registerSubtype(ShopFilterType.KimbinoEvent::class.java)
            .registerSubtype(ShopFilterType.Specific::class.java)
            .registerSubtype(ShopFilterType.Top::class.java)

        // An unregistered subtype or an unknown label makes the factory throw JsonParseException,
        // so each new entry point needs its own line here.
        val loginEntryPointAdapterFactory: RuntimeTypeAdapterFactory<LoginEntryPoint> = RuntimeTypeAdapterFactory.of(LoginEntryPoint::class.java)
            .registerSubtype(LoginEntryPoint.No::class.java)
            .registerSubtype(LoginEntryPoint.FromOnboarding::class.java)
            .registerSubtype(LoginEntryPoint.FromShopListLike::class.java)
            .registerSubtype(LoginEntryPoint.FromHomePageBanner::class.java)
            .registerSubtype(LoginEntryPoint.NavigateToMyShopsTab::class.java)
            .registerSubtype(LoginEntryPoint.FromOther::class.java)
            .registerSubtype(LoginEntryPoint.FromLeafletDetail::class.java)
            .registerSubtype(LoginEntryPoint.MyAccount::class.java)
            .registerSubtype(LoginEntryPoint.FromStoriesLike::class.java)
            .registerSubtype(LoginEntryPoint.FromStoriesFavoriteRecommendation::class.java)
            .registerSubtype(LoginEntryPoint.FromTabCards::class.java)

        val leafletFilterTypeAdapterFactory: RuntimeTypeAdapterFactory<LeafletFilterType> = RuntimeTypeAdapterFactory.of(LeafletFilterType::class.java)
            .registerSubtype(LeafletFilterType.Custom::class.java)
            .registerSubtype(LeafletFilterType.Favorites::class.java)
            .registerSubtype(LeafletFilterType.Ocr::class.java)
            .registerSubtype(LeafletFilterType.HomePage::class.java)
            .registerSubtype(LeafletFilterType.Shop::class.java)
            .registerSubtype(LeafletFilterType.CategoryFilter::class.java)

        // Labels only need to be unique within one factory, so LoginType.Google and
        // AuthMethod.Google may both use "Google". A repeated label inside one factory throws
        // IllegalArgumentException.
        val loginTypeAdapterFactory: RuntimeTypeAdapterFactory<LoginType> = RuntimeTypeAdapterFactory.of(LoginType::class.java)
            .registerSubtype(LoginType.Credentials::class.java)
            .registerSubtype(LoginType.Google::class.java)

        val sessionStateAdapterFactory: RuntimeTypeAdapterFactory<SessionState> = RuntimeTypeAdapterFactory.of(SessionState::class.java)
            .registerSubtype(SessionState.Logged::class.java)
            .registerSubtype(SessionState.Unlogged::class.java)

        val authMethodAdapterFactory: RuntimeTypeAdapterFactory<AuthMethod> = RuntimeTypeAdapterFactory.of(AuthMethod::class.java)
            .registerSubtype(AuthMethod.Email::class.java)
            .registerSubtype(AuthMethod.Google::class.java)

        with(this) {
            // A single factory argument resolves to the non-vararg overload declared below, which
            // Kotlin prefers over the vararg one in IoKt.
            registerAdapters(
                builder = this,
                shopFilterTypeAdapterFactory,
            )

            registerAdapters(
                builder = this,
                loginEntryPointAdapterFactory,
            )

            registerAdapters(
                builder = this,
                loginTypeAdapterFactory,
            )

            registerAdapters(
                builder = this,
                sessionStateAdapterFactory,
            )

            registerAdapters(
                builder = this,
                leafletFilterTypeAdapterFactory,
            )

            registerAdapters(
                builder = this,
                authMethodAdapterFactory,
            )
            // Factories registered after create() would not reach the returned Gson.
            create()
        }
    }
}

/** Registers one runtime type adapter factory on the builder. */
internal fun registerAdapters(builder: GsonBuilder, factory: com.google.gson.TypeAdapterFactory): GsonBuilder =
    builder.registerTypeAdapterFactory(factory)
