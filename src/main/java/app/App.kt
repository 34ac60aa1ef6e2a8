package app

import app.billing.b1_2
import app.billing.j0_2
import app.billing.t0_2
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.animation.core.y0_2
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.LocationData
import app.core.LocationStrategy
import app.core.OfferistaE
import bc.z_2
import com.datatheorem.android.trustkit.TrustKit
import com.example.subscriptions.billing.BillingClientLifecycle
import com.seldavel.tallerio.LocData
import com.seldavel.tallerio.TopicCountries
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.internal.measurement.f1_2
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.uxcam.UXCam
import common.timber.CrashlyticsTimberTree
import core.AppState
import core.AppStateKt
import core.CityID
import core.CityList
import core.CityListHelper
import core.FavoritesListSaveWrapper
import core.LoginType
import core.NotificationE
import core.NotificationsS
import core.PreferencesKt
import core.PurchasesHelpWrapper
import core.SessionCounterE
import core.SessionE
import core.SessionRunCounter
import core.SessionRunCounterHelpObject
import core.SessionState
import core.SetCityE
import core.a3_2
import core.a4_2
import core.api.EnvironmentVariable
import core.b3_2
import core.b4_2
import core.b5_2
import core.c5_2
import core.card.CardE
import core.card.CardList
import core.g0_2
import core.h5_2
import core.h6_2
import core.j3_2
import core.j5_2
import core.j6_2
import core.k4_2
import core.k6_2
import core.l4_2
import core.model.FirebaseToken
import core.n3_2
import core.o4_2
import core.p4_2
import core.p5_2
import core.q3_2
import core.q4_2
import core.r3_2
import core.r5_2
import core.s3_2
import core.s4_2
import core.shops.ShoppingList
import core.shops.ShoppingListItem
import core.shops.ShopsE
import core.t2_2
import core.t3_2
import core.w4_2
import core.w5_2
import core.x2_2
import core.x3_2
import environment.LazyAppStateEnvEndPoint
import zalbeLor.FE
import helpers.activity.ActivitiesHistory
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import app.activity.h_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import analytics.AnalyticsContext
import app.atom.d0_2
import app.atom.p
import app.atom.q_2
import timber.log.Timber
import ui.Allow_locationKt
import ui.HomeActivity
import ui.ads.AdmobKt
import ui.ads.InterstitialAdHelper
import ui.screens.onboarding.LoginFlowParams
import app.validator.d_2
import app.validator.f
import app.validator.o
import widget.Collection_widgetKt
import app.events.e

@Keep
@Suppress("UNCHECKED_CAST")
@StabilityInferred(parameters = 0)
class App : f(), ActivitiesHistory.b {

    private val activityHistory: ActivitiesHistory by tb.b { ActivitiesHistory(this) }
    val activity: Activity? get() = activityHistory.last

    val interstitialAdHelper: InterstitialAdHelper by tb.b { InterstitialAdHelper(this) }
    val gson: Gson get() = IoKt.b

    val io: IO by lazy { IO(this) }

    val billingClientLifecycle: BillingClientLifecycle by tb.b {
        BillingClientLifecycle.getInstance(this)
    }

    private val pinningValidationReceiver = jh.b()
    private val pinningErrorReceiver = jh.a_2()

    init {
        // Runs in the initializer, so it takes effect before any activity inflates resources. It
        // applies only on API 25 and lower.
        if (Build.VERSION.SDK_INT <= 25) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    lateinit var analytics: AnalyticsContext

    @SuppressLint("MissingPermission")
    override fun onCreate() {
        super.onCreate()

        e.a_5 = this

        // Certificate pinning setup; the block is built but never run.
        val initPinning = {
            LocalBroadcastManager.getInstance(this).apply {
                registerReceiver(pinningValidationReceiver, pinningValidationReceiver.a)
                registerReceiver(pinningErrorReceiver, pinningErrorReceiver.a)
            }
            TrustKit.initializeWithNetworkSecurityConfiguration(
                this,
                sk.kimbinogreen.kimbino.R.xml.network_security_config
            )
        }

        h_2.e(this).setLastAPPStart(System.currentTimeMillis())
        // The Crashlytics and Remote Config calls below use the default Firebase app, so this has
        // to run first.
        FirebaseApp.initializeApp(this)

        e.j(NotificationE.UpdateFirebaseToken)
        e.j(OfferistaE.GetMAID(this))

        // If the package cannot be found, the client name still builds: the version name prints as
        // "null" and the code falls back to 0.
        val packageInfo: PackageInfo? = try {
            packageManager.getPackageInfo(packageName, 0)

        } catch (ex: PackageManager.NameNotFoundException) {
            null
        }

        // Locale.ENGLISH keeps the digits ASCII on any device locale. The result looks like
        // "Android 14 (API 34); <MANUFACTURER> <model>; 1.0 (1)".
        Locale.ENGLISH.let { locale ->
            "Android %s (API %d); %s %s; %s (%d)".format(
                locale,
                Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT,
                Build.MANUFACTURER.uppercase(),
                Build.MODEL, packageInfo?.versionName,
                packageInfo?.versionCode ?: 0)
        }.let { clientName -> e.j(OfferistaE.SetClientName(clientName)) }

        // The flag defaults to false, so a fresh install always asks for a city refresh from
        // location.
        if (!aa.a_2.e(baseContext).getBoolean("v1CITY_ID_UPDATED_WITH_LOCATION", false)) {
            e.j(SetCityE.RefreshAndSetCityLocation)
            Timber.d("City location not set, refresh and set")
        }

        // This is lateinit and is read by the card and session analytics collector below. Moving
        // this after that collector starts risks an UninitializedPropertyAccessException.
        analytics = AnalyticsContext(this)

        UXCam.startWithConfiguration(
            j9.a_2.a_3(getString(sk.kimbinogreen.kimbino.R.string.uxcam_id))
                .a()
        )

        //---------------- Firebase crashlytics ----------------

        FirebaseCrashlytics.getInstance().apply {
            // The enabled flag persists across launches. sendUnsentReports uploads reports that
            // were cached while collection was off.
            setCrashlyticsCollectionEnabled(true)
            sendUnsentReports()
        }

        f1_2.A = false

        o.a = false

        d_2.h(applicationContext)

        //---------------- adMob ----------------
        MobileAds.initialize(this) { }
        // Devices listed in AdmobKt.d are served test ads. This applies to ad requests made after
        // this call.
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(AdmobKt.d.value)
                .build()
        )

        //---------------- FirebaseRemoteConfig init ----------------
        FirebaseRemoteConfig.getInstance().apply {

            // With an empty builder, the default settings apply, including the default minimum
            // fetch interval.
            setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .build()
            )

            // Defaults are set before the fetch, so values can be read even when the fetch fails
            // or has not finished yet.
            setDefaultsAsync(sk.kimbinogreen.kimbino.R.xml.remote_config_defaults)

            fetchAndActivate()
        }

        // Log calls made before this line are not delivered to this tree.
        Timber.plant(CrashlyticsTimberTree())

        EnvironmentVariable.setEnvEndpoint(LazyAppStateEnvEndPoint())

        manageSubscriptionToTopics()

        val locationWithCountry = db.c_2.b(e.g(a6.z0_2.f()), e.g(t0_2.A(j5_2.x, x2_2.z)))
        val withSession = db.c_2.b(locationWithCountry.d(kb.c_2(z2.t.x, 4)), e.g(a6.z0_2.n()))
        db.c_2.d(
            withSession.c(vg.o(5000L, TimeUnit.MILLISECONDS, dh.a_2.a())),
            e.g(a6.z0_2.h()))
            .i { }

        val locationFlows = arrayOf(mb.f.f(a6.z0_2.f()), mb.f.f(t0_2.A(j5_2.x, x2_2.z)))
        val locationSessionFavorites = d0_2.f(
            core.h_2(locationFlows, 0),
            mb.f.f(a6.z0_2.n()),
            mb.f.f(a6.z0_2.h()))
        b1_2.p(core.h_2(kf.k(y0_2(5), locationSessionFavorites, null), 1).onEach { })

        Timber.d("debug push notification subscribe")

        // This check runs before the restore block below. That way the restore reads v1country_id
        // and v1city_id_key after they have been cleared, and onboarding starts with no country or
        // city.
        val storedCountry = PreferencesKt.d(baseContext)
        if (Allow_locationKt.b(storedCountry) == null) {
            Timber.w("[KIM-23471] Unknown stored country='${storedCountry.value}' \u2014 clearing location and restarting onboarding")
            aa.a_2.e(baseContext).edit()
                .remove("v1country_id")
                .remove("v1previous_country_id")
                .remove("v1city_id_key")
                .remove("v1save_push_notification_topic")
                .remove("locality_id")
                .apply()
            h_2.e(this).setNotFirstRun3(false)
        }

        // Restores the whole app state from the stored preferences.
        mb.f.g(e.c) {
            val deviceId = PreferencesKt.a(e.c().baseContext)
            val app = this@App
            val sessionState = PreferencesKt.g(app)
            // A restored session without an urid requests a refresh and records an analytics
            // event.
            if (sessionState.sessionData()?.urid == null) {
                e.j(SessionE.RefreshUrid)
                zalbeLor.a_2.b(e.a(app), FE.RefreshUrid)
            }

            // A missing key or unparsable JSON gives an empty map, and so does any failure while
            // mapping the entries. Each stored (countryID, cities, time) becomes countryID to
            // p(cities, c = time). If a countryID appears twice, the later entry wins.
            val cityList = aa.a_2.e(app).getString("v1CITY_LIST_KEY", null)?.let { json ->
                val helper = try {
                    e.f(app).fromJson(json, CityListHelper::class.java)
                } catch (ex: Exception) {
                    Timber.e(ex)
                    null
                }
                if (helper != null) {
                    try {
                        helper.cityList.associate { (countryID, cities, time) ->
                            countryID to p(cities, c = time)
                        }
                    } catch (ex: Exception) {
                        Timber.e(ex)
                        emptyMap()
                    }
                } else {
                    null
                }
            } ?: emptyMap()

            // The strategy comes from the key the value was stored under, not from the stored
            // field.
            val ipAddressLocation = PreferencesKt.f(app, "IP_ADDRESS_LOCATION")
                ?.copy(strategy = LocationStrategy.IP_ADDRESS)
            val deviceLocation = PreferencesKt.f(app, "DEVICE_LOCATION")
                ?.copy(strategy = LocationStrategy.DEVICE)
            val cachedContent = PreferencesKt.c(app)
            val general = PreferencesKt.e(app)
            val categoryShops = PreferencesKt.i(app)
            val countryID = PreferencesKt.d(app)

            // A missing or unparsable token yields null; the error is logged and startup
            // continues.
            val fireToken = aa.a_2.e(app).getString("fire_token", null)?.let { json ->
                try {
                    e.f(app).fromJson(json, FirebaseToken::class.java)
                } catch (ex: Exception) {
                    Timber.e(ex)
                    null
                }
            }
            e.j(NotificationE.UpdateFirebaseToken)
            val notifications = NotificationsS(fireToken)

            val cardList = PreferencesKt.b(app)
            val cityId = aa.a_2.e(app).getString("v1city_id_key", null)
                ?.let { e.f(app).fromJson(it, CityID::class.java) }
            // 0 means an interstitial has never been recorded as shown.
            val interstitialAdsTimeShown = aa.a_2.e(app).getLong("v1INTERSTITIAL_ADS_TIME_SHOWN", 0L)
            val sessionRunCounter = PreferencesKt.h(app)
            val pushNotificationTopic = aa.a_2.e(app).getString("v1save_push_notification_topic", null)

            // Only purchase values are stored, and the map is rebuilt from them here. A missing or
            // unparsable value gives an empty map.
            val purchases = aa.a_2.e(app).getString("v1tokens_purchases", null)?.let { json ->
                val wrapper = try {
                    e.f(app).fromJson(json, PurchasesHelpWrapper::class.java)
                } catch (ex: Exception) {
                    Timber.e(ex)
                    null
                }
                wrapper?.purchases?.let { u0.f.b(it) }
            } ?: emptyMap()

            // Falls back to an empty ShoppingList when the key is missing or the JSON does not
            // parse.
            val shoppingList = aa.a_2.e(app).getString("v1shopping_list", null)?.let { json ->
                try {
                    e.f(app).fromJson(json, ShoppingList::class.java)
                } catch (ex: Exception) {
                    Timber.e(ex)
                    null
                }
            } ?: ShoppingList()

            // This is null when no draft exists. The writer removes the key when the item is null.
            val shoppingListFormItem = aa.a_2.e(app).getString("v1shopping_list_form_item", null)?.let { json ->
                try {
                    e.f(app).fromJson(json, ShoppingListItem::class.java)
                } catch (ex: Exception) {
                    Timber.e(ex)
                    null
                }
            }

            // History is stored as a list of pairs and rebuilt into a map, where the last value
            // wins for a repeated key. Any failure leaves the map empty, including an element that
            // is not a Pair.
            var searchHistory = emptyMap<Any?, Any?>()
            try {
                aa.a_2.e(app).getString("v1search_history", null)?.let { json ->
                    val stored = try {
                        e.f(app).fromJson(json, k6_2::class.java)
                    } catch (ex: Exception) {
                        Timber.e(ex)
                        null
                    }
                    val map = stored?.let { (it.a as Iterable<Pair<Any?, Any?>>).toMap() }
                    if (map != null) {
                        searchHistory = map
                    }
                }
            } catch (ex: Exception) {
            }

            // The default is true, so the badge shows until false has been stored.
            val isNewBadgeBrochuresShown = aa.a_2.e(app).getBoolean("v1SHOW_NEW_BADGE_PRODUCTS_LIST", true)
            val isCityIdUpdatedWithLocation = aa.a_2.e(app).getBoolean("v1CITY_ID_UPDATED_WITH_LOCATION", false)
            var wasShownWizard = aa.a_2.e(app).getBoolean("v1WAS_SHOWN_WIZARD", false)
            // Users with at least one recorded session are treated as having seen the wizard. The
            // flag is written back, so this branch runs only once.
            if (!wasShownWizard && PreferencesKt.h(app).numberOfSessionRan > 0) {
                PreferencesKt.o(app, true)
                wasShownWizard = true
            }
            // The fallback is "0" both when the key is missing and when null is returned.
            val userTrackerUid = aa.a_2.e(app).getString("user_tracker_uid", "0") ?: "0"

            AppState(
                deviceId = deviceId,
                ipAddressLocation = ipAddressLocation,
                userTrackerUid = userTrackerUid,
                deviceLocation = deviceLocation,
                isCityIdUpdatedWithLocation = isCityIdUpdatedWithLocation,
                interstitialAdsTimeShown = interstitialAdsTimeShown,
                sessionState = sessionState,
                notifications = notifications,
                pushNotificationTopic = pushNotificationTopic,
                countryID = countryID,
                cityId = cityId,
                categoryShops = categoryShops,
                cachedContent = cachedContent,
                general = general,
                sessionRunCounter = sessionRunCounter,
                cityList = cityList,
                cardListState = cardList,
                searchHistory = searchHistory,
                purchases = purchases,
                shoppingList = shoppingList,
                shoppingListFormItem = shoppingListFormItem,
                isNewBadgeBrochuresShown = isNewBadgeBrochuresShown,
                wasShownWizard = wasShownWizard)
        }

        // Events sent through the event channel are consumed on a single background thread.
        val eventChannel = e.d
        // A single thread means events are taken one at a time, in send order. The handler ignores
        // any throwable. The loop ends only when the channel is closed.
        GlobalScope.launch(
            Executors.newSingleThreadExecutor().asCoroutineDispatcher() +
                q_2 { _: CoroutineContext, _: Throwable -> }
        ) {
            for (event in eventChannel) {
            }
        }

        // Only a Logged session is saved. For any other state, putString(null) removes the key.
        b1_2.p(mb.f.f(a6.z0_2.n()).onEach { sessionState: SessionState ->
            val logged = sessionState as? SessionState.Logged
            aa.a_2.e(this).edit()
                .putString("v1user_session", logged?.let { e.f(this).toJson(it) })
                .apply()
        })

        // Only the favorite keys are persisted; the values are dropped.
        b1_2.p(mb.f.f(a6.z0_2.h()).onEach { favorites: Map<*, *> ->
            val wrapper = FavoritesListSaveWrapper(z_2.x0(favorites.keys))
            aa.a_2.e(this).edit()
                .putString("v1save_push_notification_shops_topic", e.f(this).toJson(wrapper))
                .apply()
        })

        val sessionCounterFlow = mb.f.f(t0_2.A(r5_2.x, n3_2.z))
        b1_2.p(kf.k0_2(sessionCounterFlow, mb.f.f(a6.z0_2.h()), mb.a0_2(3, null)))

        val countryFlows = arrayOf(mb.f.f(a6.z0_2.f()), mb.f.f(t0_2.A(j5_2.x, x2_2.z)))
        b1_2.p(core.h_2(countryFlows, 0).onEach { countries: TopicCountries ->
            aa.a_2.e(this).edit()
                .putString("v1previous_country_id", countries.previousCountryID.value)
                .apply()
        })

        val locDataFlow = core.e(d0_2.f(
            mb.f.f(a6.z0_2.f()),
            mb.f.f(a6.z0_2.g()),
            mb.f.f(t0_2.B(p5_2.x, j3_2.z))))
        b1_2.p(locDataFlow.onEach { locData: LocData ->
            aa.a_2.e(this).edit()
                .putString("v1country_id", locData.countryID.value)
                .apply()
        })

        // A null token removes "fire_token", so the next start restores null.
        b1_2.p(AppStateKt.g_4.onEach { token: FirebaseToken? ->
            aa.a_2.e(this).edit()
                .putString("fire_token", token?.let { e.f(this).toJson(it) })
                .apply()
        })

        b1_2.p(mb.f.f(t0_2.A(h6_2.x, s4_2.z)).onEach { uid: String ->
            aa.a_2.e(this).edit()
                .putString("user_tracker_uid", uid)
                .apply()
        })

        // Every SessionRunCounter field has to be copied into SessionRunCounterHelpObject. A field
        // left out here is lost on the next start.
        b1_2.p(mb.f.f(t0_2.A(r5_2.x, n3_2.z)).onEach { counter: SessionRunCounter ->
            aa.a_2.e(this).edit()
                .putString(
                    "v1SESSION_COUNTER_VALUE_KEY",
                    e.f(this).toJson(
                        SessionRunCounterHelpObject(
                            counter.numberOfSessionRan,
                            counter.listOfTimestampsAppRan,
                            counter.nutRatingDialogShown,
                            counter.recommendationShopInStoriesShowed,
                            counter.cardsOnlyForSignedUserDialogShown,
                            counter.syncTopicsAfterLogin,
                            counter.numberOfLocationPermissionBottomSheetDialogAsked,
                            counter.numberOfLocationSystemPermissionAsked,
                            counter.numberOfLocationForCityShown)))
                .apply()
        })

        b1_2.p(mb.f.f(t0_2.A(o4_2.x, core.q_2.z)).onEach { time: Long ->
            PreferencesKt.l(this, time)
        })

        // Map keys are not written; on restore they are derived again from the values.
        b1_2.p(mb.f.f(a6.z0_2.l()).onEach { purchases: Map<*, *> ->
            val wrapper = PurchasesHelpWrapper(purchases.toList().map { it.second })
            aa.a_2.e(this).edit()
                .putString("v1tokens_purchases", e.f(this).toJson(wrapper))
                .apply()
        })

        b1_2.p(mb.f.f(t0_2.A(b5_2.x, c5_2.x)).onEach { shoppingList: ShoppingList ->
            aa.a_2.e(this).edit()
                .putString("v1shopping_list", e.f(this).toJson(shoppingList))
                .apply()
        })

        // Removing the key on null keeps the restore returning null, instead of a stale draft.
        b1_2.p(mb.f.f(t0_2.B(k4_2.x, l4_2.y)).onEach { item: ShoppingListItem? ->
            val editor = aa.a_2.e(this).edit()
            val updated = if (item != null) {
                editor.putString("v1shopping_list_form_item", e.f(this).toJson(item))
            } else {
                editor.remove("v1shopping_list_form_item")
            }
            updated.apply()
        })

        b1_2.p(mb.f.f(a6.z0_2.e()).onEach { value ->
            PreferencesKt.j(this, value)
        })

        b1_2.p(mb.f.f(a6.z0_2.i()).onEach { value ->
            PreferencesKt.k(this, value)
        })

        b1_2.p(mb.f.f(t0_2.B(a4_2.x, b4_2.y)).onEach { location: LocationData? ->
            PreferencesKt.m(this, "DEVICE_LOCATION", location)
        })

        b1_2.p(mb.f.f(t0_2.B(p4_2.x, q4_2.y)).onEach { location: LocationData? ->
            PreferencesKt.m(this, "IP_ADDRESS_LOCATION", location)
        })

        b1_2.p(mb.f.f(a6.z0_2.p()).onEach { value ->
            PreferencesKt.n(this, value)
        })

        // Entries whose cities resolve to null are dropped. The Triple order (key, cities, c) must
        // match the destructuring in the restore block.
        b1_2.p(mb.f.f(t0_2.A(s3_2.x, t3_2.y)).onEach { cityList: Map<*, *> ->
            val stored = cityList.mapNotNull { (key, value) ->
                val cities = d0_2.a(value) as CityList?
                if (cities != null) {
                    Triple(key, cities, (value as p<CityList>).c)
                } else {
                    null
                }
            }
            aa.a_2.e(this).edit()
                .putString("v1CITY_LIST_KEY", e.f(this).toJson(CityListHelper(stored)))
                .apply()
        })

        b1_2.p(mb.f.f(t0_2.A(q3_2.x, r3_2.y)).onEach { updated: Boolean ->
            aa.a_2.e(this).edit()
                .putBoolean("v1CITY_ID_UPDATED_WITH_LOCATION", updated)
                .apply()
        })

        b1_2.p(mb.f.f(t0_2.A(w5_2.x, x3_2.z)).onEach { shown: Boolean ->
            aa.a_2.e(this).edit()
                .putBoolean("v1SHOW_NEW_BADGE_PRODUCTS_LIST", shown)
                .apply()
        })

        b1_2.p(mb.f.f(t0_2.A(j6_2.x, w4_2.z)).onEach { shown: Boolean ->
            PreferencesKt.o(this, shown)
        })

        // apply() updates the in-memory preferences at once. The widget call that follows
        // therefore sees the new list if it reads them.
        b1_2.p(mb.f.f(a6.z0_2.k()).onEach { cardList: CardList ->
            aa.a_2.e(this).edit()
                .putString("v1card_list_key", e.f(this).toJson(cardList))
                .apply()
            Collection_widgetKt.a(this)
        })

        // Gson writes a null cityId as "null", and on restore that reads back as null.
        b1_2.p(mb.f.f(a6.z0_2.g()).onEach { cityId: CityID? ->
            aa.a_2.e(this).edit()
                .putString("v1city_id_key", e.f(this).toJson(cityId))
                .apply()
        })

        // Saved as a list of pairs, because the restore block rebuilds the map with toMap().
        b1_2.p(mb.f.f(a6.z0_2.m()).onEach { searchHistory: Map<*, *> ->
            aa.a_2.e(this).edit()
                .putString("v1search_history", e.f(this).toJson(k6_2(searchHistory.toList())))
                .apply()
        })

        // onCreate runs once per process, so there is one increment per process start.
        e.j(SessionCounterE.IncrementNumberOfSession)

        // Analytics for card and session events.
        b1_2.p(mb.f.f(t0_2.B(a3_2.x, b3_2.y)).onEach { event: mb.i? ->
            when (event) {
                is CardE.Form.AddedLocally -> {
                    val size = z_2.O(PreferencesKt.b(this).cardList).size
                    // Card count is read from stored preferences at the time the card is added.
                    zalbeLor.a_2.b(
                        analytics, FE.CardAdded(
                            event.shopID,
                            event.shopName,
                            size
                        )
                    )
                }

                is SessionE.Login -> {
                    (when (event.loginFlowParams) {
                        is LoginFlowParams.c_2 -> FE.b.FirstOpen
                        is LoginFlowParams.a_3 -> FE.b.TabTallerio
                        is LoginFlowParams.d_2 -> FE.b.ShopLikeList
                        is LoginFlowParams.e -> FE.b.ShoppingListAddItem
                        is LoginFlowParams.k -> FE.b.TabAccount
                        is LoginFlowParams.b -> FE.b.LeafletDetail
                        is LoginFlowParams.i -> FE.b.TabAccount
                        is LoginFlowParams.g -> FE.b.StoriesAddFavoriteButton
                        is LoginFlowParams.f -> FE.b.StoriesFavoriteRecommendation
                        is LoginFlowParams.h_2 -> FE.b.TabCards
                        is LoginFlowParams.j -> null
                    })?.also { screenName ->
                        zalbeLor.a_2.b(analytics, FE.Login(when (event.loginType) {
                            is LoginType.Credentials -> FE.LoginType.MAIL
                            is LoginType.Google -> FE.LoginType.GOOGLE
                        }, screenName)
                        )

                        // A login right after registration logs SignUp in addition to Login, with
                        // the same type and screen.
                        if (event.afterRegistration) {
                            zalbeLor.a_2.b(
                                analytics,
                                FE.SignUp(
                                    when (event.loginType) {
                                        is LoginType.Credentials -> FE.LoginType.MAIL
                                        is LoginType.Google -> FE.LoginType.GOOGLE
                                    }, screenName
                                )
                            )
                        }
                    }
                }

                is SessionE.LoggedOut -> {
                    // Logout is always attributed to the account tab, whatever screen started it.
                    zalbeLor.a_2.b(analytics, FE.Logout(when (event.loginType) {
                        is LoginType.Credentials -> FE.LoginType.MAIL
                        is LoginType.Google -> FE.LoginType.GOOGLE
                    }, FE.c_2.TabAccount)
                    )
                }

                is SessionE.Registered -> {
                    (when (event.loginFlowParams) {
                        is LoginFlowParams.c_2 -> FE.b.FirstOpen
                        is LoginFlowParams.a_3 -> FE.b.TabTallerio
                        is LoginFlowParams.d_2 -> FE.b.ShopLikeList
                        is LoginFlowParams.e -> FE.b.ShoppingListAddItem
                        is LoginFlowParams.k -> FE.b.TabAccount
                        is LoginFlowParams.b -> FE.b.LeafletDetail
                        is LoginFlowParams.i -> FE.b.TabAccount
                        is LoginFlowParams.g -> FE.b.StoriesAddFavoriteButton
                        is LoginFlowParams.h_2 -> FE.b.TabCards
                        is LoginFlowParams.f -> FE.b.StoriesFavoriteRecommendation
                        is LoginFlowParams.j -> null
                    })?.also { screenName ->
                        zalbeLor.a_2.b(analytics, FE.SignUp(when (event.loginType) {
                            is LoginType.Credentials -> FE.LoginType.MAIL
                            is LoginType.Google -> FE.LoginType.GOOGLE
                        }, screenName)
                        )
                    }
                }

                else -> {
                }
            }
        })

        // Each NotificationsS change reruns e.i and asks for a shop subscription refresh.
        b1_2.p(mb.f.f(t0_2.A(h5_2.x, t2_2.z)).onEach { _: NotificationsS ->
            e.i(this)
            e.j(ShopsE.RefreshSubscribe)
        })

        b1_2.p(d0_2.f(
            mb.f.f(t0_2.A(h5_2.x, t2_2.z)),
            mb.f.f(a6.z0_2.f()),
            mb.f.f(t0_2.A(j5_2.x, x2_2.z))))

        b1_2.p(AppStateKt.b_3.onEach { })

        Timber.d("I am very living")
    }

    private fun manageSubscriptionToTopics() {
        g0_2.a_5 = a0.s(this, 4)
        g0_2.b_3 = ki.z0_2(this, 2)

        e.i(this)

    }

    /**
     * Only HomeActivity's ON_DESTROY triggers cleanup. That includes a recreation for a
     * configuration change.
     */
    override fun onLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY ->
                if (activity.javaClass == HomeActivity::class.java) onDestroy()
            else -> {
            }
        }
    }

    /**
     * This is called from onLifecycleEvent, not by the system. The sync event is posted before
     * activity history and the cached helpers are released.
     */
    private fun onDestroy() {
        e.j(OfferistaE.Sync)
        activityHistory.destroy()
        j0_2.c(this::activityHistory)
        j0_2.c(this::billingClientLifecycle)
        j0_2.c(this::interstitialAdHelper)
    }
}
