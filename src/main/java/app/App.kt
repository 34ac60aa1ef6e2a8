/*
 * Sets up the process-wide application object: onCreate initializes certificate pinning, crash
 * reporting, ads, remote config and analytics, then rebuilds the whole app state from stored
 * preferences into userLocalStore. After the restore it starts one consumer for the process's
 * message channel and many collectors, each watching one slice of state through selectFlow and
 * writing it back to preferences. Reads at start and writes afterwards therefore share the same
 * keys and JSON shapes. Events are handed to checkNotFull, and a collector of lastEvent turns
 * login, sign-up, logout and card events into analytics calls. When HomeActivity is destroyed, the
 * lifecycle callback sends a sync event and releases the releasable helpers.
 */
package app

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.LocationData
import app.core.LocationStrategy
import app.core.OfferistaE
import com.datatheorem.android.trustkit.TrustKit
import com.example.subscriptions.billing.BillingClientLifecycle
import com.seldavel.tallerio.LocData
import com.seldavel.tallerio.TopicCountries
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.uxcam.UXCam
import common.timber.CrashlyticsTimberTree
import core.AppState
import core.CityID
import core.CityList
import core.CityListHelper
import core.FavoritesListSaveWrapper
import core.LoginType
import core.NotificationE
import core.NotificationsS
import core.PurchasesHelpWrapper
import core.SessionCounterE
import core.SessionE
import core.SessionRunCounter
import core.SessionRunCounterHelpObject
import core.SessionState
import core.SetCityE
import core.api.EnvironmentVariable
import core.card.CardE
import core.card.CardList
import core.model.FirebaseToken
import core.shops.ShoppingList
import core.shops.ShoppingListItem
import core.shops.ShopsE
import environment.LazyAppStateEnvEndPoint
import zalbeLor.FE
import helpers.activity.ActivitiesHistory
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import android.app.Application
import android.preference.PreferenceManager
import app.activity.getAppPreferences
import app.atom.Content
import app.atom.TypedBase
import app.atom.timedValueOrNull
import app.atom.selectFlow
import app.atom.unconditionalUpdate
import app.events.checkNotFull
import app.events.messageChannel
import app.events.updatePushTopic
import app.events.userLocalStore
import app.purchase.PurchaseUtils
import com.uxcam.datamodel.UXConfig
import core.SearchHistoryHelper
import core.ShopIdCallbacks
import core.getCardList
import core.getCategoriesMap
import core.getCountryId
import core.getGeneralSettings
import core.getLocationData
import core.getOrCreateUuid
import core.getSessionRunCounter
import core.getSessionState
import core.getShopsMap
import core.latestFirebaseTokenFlow
import core.premiumSourceFlow
import core.saveCategoriesMap
import core.saveGeneralSettings
import core.saveInterstitialAdsTime
import core.saveLocationData
import core.saveShopsMap
import core.saveWasShownWizard
import io.branch.referral.Branch
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import ui.findCountry
import ui.ads.testDeviceIds
import ui.screens.onboarding.LoginEntryPoint
import widget.refreshWidgets
import zalbeLor.logAnalyticsEvent
import analytics.AnalyticsContext
import timber.log.Timber
import ui.HomeActivity
import ui.ads.InterstitialAdHelper

/**
 * Application subclass that also listens to activity lifecycle events through ActivitiesHistory.
 * Three of its helpers are built through releasableLazy and handed to release in onDestroy, while
 * io uses a plain lazy and is never released here.
 */
@Keep
@Suppress("UNCHECKED_CAST")
@StabilityInferred(parameters = 0)
class App : Application(), ActivitiesHistory.LifecycleListener {

    /**
     * Built on first access and released in onDestroy, after its own destroy call.
     */
    internal val activityHistory: ActivitiesHistory by releasableLazy { ActivitiesHistory(this) }
    /**
     * Not cached. Each read returns whatever activityHistory.getLast gives at that moment, and it
     * forces activityHistory to be created if it has not been yet.
     */
    val activity: Activity? get() = activityHistory.getLast()

    val interstitialAdHelper: InterstitialAdHelper by releasableLazy { InterstitialAdHelper(this) }
    /**
     * A getter, not a stored field, so every access calls getGson again.
     */
    val gson: Gson get() = getGson()

    /**
     * Plain lazy, so unlike the releasable helpers it lives for the whole process once created.
     */
    val io: IO by lazy { IO(this) }

    /**
     * Obtained through BillingClientLifecycle.getInstance on first access and passed to release in
     * onDestroy.
     */
    val billingClientLifecycle: BillingClientLifecycle by releasableLazy {
        BillingClientLifecycle.getInstance(this)
    }

    /**
     * Kept as fields so that the very instances registered with LocalBroadcastManager stay
     * reachable for the life of the App.
     */
    private val pinningValidationReceiver = app.jalrinia.JalriNiaReceiver()
    private val pinningErrorReceiver = app.jalrinia.SslErrorReportReceiver()

    init {
        // On API 25 and below, AppCompat is allowed to inflate vector drawables from resources.
        // This runs in init, before onCreate.
        if (Build.VERSION.SDK_INT <= 25) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    /**
     * Assigned in onCreate before the state restore and before the analytics collector start.
     * Reading it earlier throws UninitializedPropertyAccessException, which is why the urid check
     * inside the restore can use it.
     */
    lateinit var analytics: AnalyticsContext

    @SuppressLint("MissingPermission")
    override fun onCreate() {
        super.onCreate()

        // Publishes this instance to app.events. It must come first, because the state restore
        // below reads app.events.app.baseContext.
        app.events.app = this

        // Certificate pinning setup; the block is built and run right away.
        val initPinning = {
            LocalBroadcastManager.getInstance(this).apply {
                registerReceiver(pinningValidationReceiver, pinningValidationReceiver.reportFilter)
                registerReceiver(pinningErrorReceiver, pinningErrorReceiver.reportFilter)
            }
            TrustKit.initializeWithNetworkSecurityConfiguration(
                this,
                sk.kimbinogreen.kimbino.R.xml.network_security_config
            )
        }
        // The two report receivers are registered before TrustKit is initialized from the network
        // security configuration resource.
        initPinning()

        // Records the start time in milliseconds on every process start, not only the first one.
        getAppPreferences().lastAPPStart = System.currentTimeMillis()
        FirebaseApp.initializeApp(this)

        checkNotFull(NotificationE.UpdateFirebaseToken)
        // The event carries this App as its context.
        checkNotFull(OfferistaE.GetMAID(this))

        // If the package lookup fails, packageInfo is null. The client name then shows "null" as
        // the version name and 0 as the version code.
        val packageInfo: PackageInfo? = try {
            packageManager.getPackageInfo(packageName, 0)

        } catch (ex: PackageManager.NameNotFoundException) {
            null
        }

        // Formats with the English locale, giving for example "Android 13 (API 33); SAMSUNG
        // SM-A515F; 5.2.0 (520)". The manufacturer is upper-cased, and the model is used as
        // reported.
        Locale.ENGLISH.let { locale ->
            "Android %s (API %d); %s %s; %s (%d)".format(
                locale,
                Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT,
                Build.MANUFACTURER.uppercase(),
                Build.MODEL, packageInfo?.versionName,
                packageInfo?.versionCode ?: 0)
        }.let { clientName -> checkNotFull(OfferistaE.SetClientName(clientName)) }

        // The flag defaults to false, so a fresh install always requests a city refresh from
        // location. It stays set once the cityIdUpdatedWithLocation collector below writes true.
        if (!PreferenceManager.getDefaultSharedPreferences(baseContext).getBoolean("v1CITY_ID_UPDATED_WITH_LOCATION", false)) {
            checkNotFull(SetCityE.RefreshAndSetCityLocation)
            // Logged before the Crashlytics tree is planted, so that tree never sees this message.
            Timber.d("City location not set, refresh and set")
        }

        // Must come before the state restore, which may log a RefreshUrid event through analytics.
        analytics = AnalyticsContext(this)

        // The session recorder is started with the key read from string resources.
        UXCam.startWithConfiguration(
            UXConfig.Builder(getString(sk.kimbinogreen.kimbino.R.string.uxcam_id))
                .build()
        )

        //---------------- Firebase crashlytics ----------------

        FirebaseCrashlytics.getInstance().apply {
            // Collection is forced on, and any reports left from earlier runs are sent right away.
            setCrashlyticsCollectionEnabled(true)
            sendUnsentReports()
        }

        // Creates the Branch instance for the application context, or reuses the existing one.
        Branch.getAutoInstance(applicationContext)

        //---------------- adMob ----------------
        MobileAds.initialize(this) { }
        // Devices listed in testDeviceIds are served test ads. This applies to ad requests made after
        // this call.
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds.value)
                .build()
        )

        //---------------- FirebaseRemoteConfig init ----------------
        FirebaseRemoteConfig.getInstance().apply {

            // Settings are built with no overrides, so the library defaults for fetch interval and
            // timeout apply.
            setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .build()
            )

            // XML defaults give every remote key a value before the first fetch completes.
            setDefaultsAsync(sk.kimbinogreen.kimbino.R.xml.remote_config_defaults)

            // Not awaited. Values read before activation completes come from the defaults or from
            // an earlier activation.
            fetchAndActivate()
        }

        // Only log calls made after this line reach the Crashlytics tree.
        Timber.plant(CrashlyticsTimberTree())

        // The endpoint object resolves the environment lazily from app state, so registering it
        // before the restore is enough.
        EnvironmentVariable.setEnvEndpoint(LazyAppStateEnvEndPoint())

        // Runs before userLocalStore is restored, so updatePushTopic here sees the state as it
        // stands before the restore.
        manageSubscriptionToTopics()

        // Pairs the current and previous country into TopicCountries and emits again whenever
        // either changes.
        val locationWithCountry = combine(selectFlow { countryID }, selectFlow { previousCountryID }) { country, previous -> TopicCountries(country, previous) }
        // Each country pair is joined with the current session.
        val withSession = combine(locationWithCountry, selectFlow { session }) { countries, session -> countries to session }
        // Only the country and session branch is debounced by 5000 ms, while favourite changes
        // pass straight through. Because combine waits for every source, FavouriteShopsLoader
        // receives nothing until the debounced branch has been quiet for 5 s. Two country changes
        // 2 s apart yield one pair, 5 s after the second change.
        combine(
            withSession.debounce(TimeUnit.MILLISECONDS.toMillis(5000L)),
            selectFlow { favouriteShops }) { countriesAndSession, favourites -> countriesAndSession to favourites }
            .onEach(FavouriteShopsLoader).launchIn(GlobalScope)

        // A second, independent pipeline over the same country flows.
        val locationFlows = arrayOf(selectFlow { countryID }, selectFlow { previousCountryID })
        // Favourites are dropped from the result, yet each favourites change still makes combine
        // emit a new Triple of session, country and previous country.
        val locationSessionFavorites = combine(
            combine(locationFlows[0], locationFlows[1]) { country, previous -> TopicCountries(country, previous) },
            selectFlow { session },
            selectFlow { favouriteShops }) { countries, session, _ -> Triple(session, countries.countryID, countries.previousCountryID) }
        // Here the whole combined flow is debounced by 5000 ms. The empty onEach only serves to
        // collect the CountryTopicFlow wrapper for the life of the process.
        CountryTopicFlow(locationSessionFavorites.debounce { 5000L }, this).onEach { }.launchIn(GlobalScope)

        Timber.d("debug push notification subscribe")

        // Reads the stored country before the restore, so an unknown value is cleared before it
        // can reach AppState.
        val storedCountry = baseContext.getCountryId()
        // findCountry returning null means the stored id matches no known country.
        if (findCountry(storedCountry) == null) {
            Timber.w("[KIM-23471] Unknown stored country='${storedCountry.value}' \u2014 clearing location and restarting onboarding")
            // Removes the country, previous country, city, push topic and locality keys together,
            // so the restore below reads them as absent.
            PreferenceManager.getDefaultSharedPreferences(baseContext).edit()
                .remove("v1country_id")
                .remove("v1previous_country_id")
                .remove("v1city_id_key")
                .remove("v1save_push_notification_topic")
                .remove("locality_id")
                .apply()
            // Marks the next start as a first run, which sends the user through onboarding again.
            getAppPreferences().notFirstRun3 = false
        }

        // Restores the whole app state from the stored preferences.
        userLocalStore.unconditionalUpdate {
            // Returns the stored device id, creating and storing one on first use.
            val deviceId = app.events.app.baseContext.getOrCreateUuid()
            // From here on, app inside the block means this App, not the app.events.app reference
            // used on the line above.
            val app = this@App
            // The urid check below works on this restored session state.
            val sessionState = app.getSessionState()
            // A missing urid, whether from no session data or a null field, requests a refresh and
            // records an analytics event.
            if (sessionState.sessionData()?.urid == null) {
                checkNotFull(SessionE.RefreshUrid)
                logAnalyticsEvent(app.analytics, FE.RefreshUrid)
            }

            // A missing key, a JSON parse failure or a failure while mapping entries all end in an
            // empty map. Each stored triple becomes country to Content carrying the city list and
            // its stored time. If a country appears twice, associate keeps the later entry.
            val cityList = PreferenceManager.getDefaultSharedPreferences(app).getString("v1CITY_LIST_KEY", null)?.let { json ->
                val helper = try {
                    gson.fromJson(json, CityListHelper::class.java)
                } catch (ex: Exception) {
                    Timber.e(ex)
                    null
                }
                if (helper != null) {
                    try {
                        helper.cityList.associate { (countryID, cities, time) ->
                            countryID to Content(cities, timeStamp = time)
                        }
                    } catch (ex: Exception) {
                        Timber.e(ex)
                        emptyMap()
                    }
                } else {
                    null
                }
            } ?: emptyMap()

            // The strategy field is overwritten by the source key, so a stored record is tagged by
            // where it was saved, not by what it holds.
            val ipAddressLocation = app.getLocationData("IP_ADDRESS_LOCATION")
                ?.copy(strategy = LocationStrategy.IP_ADDRESS)
            val deviceLocation = app.getLocationData("DEVICE_LOCATION")
                ?.copy(strategy = LocationStrategy.DEVICE)
            // Categories, general settings, shops and country are read through their own helper
            // functions rather than through direct key access.
            val cachedContent = app.getCategoriesMap()
            val general = app.getGeneralSettings()
            val categoryShops = app.getShopsMap()
            val countryID = app.getCountryId()

            // An unparsable stored token is logged and treated as absent, so the notifications
            // state starts with a null token.
            val fireToken = PreferenceManager.getDefaultSharedPreferences(app).getString("fire_token", null)?.let { json ->
                try {
                    gson.fromJson(json, FirebaseToken::class.java)
                } catch (ex: Exception) {
                    Timber.e(ex)
                    null
                }
            }
            checkNotFull(NotificationE.UpdateFirebaseToken)
            val notifications = NotificationsS(fireToken)

            val cardList = app.getCardList()
            // A key holding the JSON text null, as written by the currentCity collector for a null
            // city, reads back through Gson as null.
            val cityId = PreferenceManager.getDefaultSharedPreferences(app).getString("v1city_id_key", null)
                ?.let { gson.fromJson(it, CityID::class.java) }
            // 0 means no interstitial has been recorded as shown.
            val interstitialAdsTimeShown = PreferenceManager.getDefaultSharedPreferences(app).getLong("v1INTERSTITIAL_ADS_TIME_SHOWN", 0L)
            // Read again by the wizard check below.
            val sessionRunCounter = app.getSessionRunCounter()
            val pushNotificationTopic = PreferenceManager.getDefaultSharedPreferences(app).getString("v1save_push_notification_topic", null)

            // Stored purchases are a flat list. mapByPurchaseToken turns it back into a map, and a
            // missing key, parse failure or null list gives an empty map.
            val purchases = PreferenceManager.getDefaultSharedPreferences(app).getString("v1tokens_purchases", null)?.let { json ->
                val wrapper = try {
                    gson.fromJson(json, PurchasesHelpWrapper::class.java)
                } catch (ex: Exception) {
                    Timber.e(ex)
                    null
                }
                wrapper?.purchases?.let { with(PurchaseUtils) { it.mapByPurchaseToken() } }
            } ?: emptyMap()

            // A missing or unparsable list falls back to an empty ShoppingList, so the state never
            // holds a null list.
            val shoppingList = PreferenceManager.getDefaultSharedPreferences(app).getString("v1shopping_list", null)?.let { json ->
                try {
                    gson.fromJson(json, ShoppingList::class.java)
                } catch (ex: Exception) {
                    Timber.e(ex)
                    null
                }
            } ?: ShoppingList()

            // Stays null when absent or unparsable. The collector below removes the key whenever
            // the state value is null.
            val shoppingListFormItem = PreferenceManager.getDefaultSharedPreferences(app).getString("v1shopping_list_form_item", null)?.let { json ->
                try {
                    gson.fromJson(json, ShoppingListItem::class.java)
                } catch (ex: Exception) {
                    Timber.e(ex)
                    null
                }
            }

            // Left empty unless parsing and conversion both succeed. The outer try also swallows
            // cast failures from the conversion.
            var searchHistory = emptyMap<Any?, Any?>()
            try {
                PreferenceManager.getDefaultSharedPreferences(app).getString("v1search_history", null)?.let { json ->
                    val stored = try {
                        gson.fromJson(json, SearchHistoryHelper::class.java)
                    } catch (ex: Exception) {
                        Timber.e(ex)
                        null
                    }
                    // The stored list of pairs becomes a map. With duplicate keys, the later pair
                    // wins.
                    val map = stored?.let { (it.searchHistory as Iterable<Pair<Any?, Any?>>).toMap() }
                    if (map != null) {
                        searchHistory = map
                    }
                }
            } catch (ex: Exception) {
            }

            // Defaults to true, so the new-badge product list shows until the state says
            // otherwise.
            val isNewBadgeBrochuresShown = PreferenceManager.getDefaultSharedPreferences(app).getBoolean("v1SHOW_NEW_BADGE_PRODUCTS_LIST", true)
            val isCityIdUpdatedWithLocation = PreferenceManager.getDefaultSharedPreferences(app).getBoolean("v1CITY_ID_UPDATED_WITH_LOCATION", false)
            var wasShownWizard = PreferenceManager.getDefaultSharedPreferences(app).getBoolean("v1WAS_SHOWN_WIZARD", false)
            // Treats the wizard as shown once any session has been counted, and writes that back.
            // A counter of 0, as on the launch that runs before any increment, leaves the stored
            // flag as it was.
            if (!wasShownWizard && app.getSessionRunCounter().numberOfSessionRan > 0) {
                app.saveWasShownWizard(true)
                wasShownWizard = true
            }
            // Falls back to "0" both when the key is missing and when getString returns null.
            val userTrackerUid = PreferenceManager.getDefaultSharedPreferences(app).getString("user_tracker_uid", "0") ?: "0"

            // The built AppState becomes the new store value without regard to its current
            // content.
            AppState(
                uuid = deviceId,
                ipLocation = ipAddressLocation,
                userTrackerIds = userTrackerUid,
                deviceLocation = deviceLocation,
                cityIdUpdatedWithLocation = isCityIdUpdatedWithLocation,
                interstitialAdsTimeShown = interstitialAdsTimeShown,
                session = sessionState,
                notifications = notifications,
                pushNotTopicSubscription = pushNotificationTopic,
                countryID = countryID,
                currentCity = cityId,
                shops = categoryShops,
                categories = cachedContent,
                general = general,
                sessionCounter = sessionRunCounter,
                cityList = cityList,
                localCards = cardList,
                searchHistory = searchHistory as Map<core.model.CountryID, core.SearchHistory>,
                purchases = purchases,
                localShoppingList = shoppingList,
                formShoppingListItem = shoppingListFormItem,
                showNewBadgeProductsList = isNewBadgeBrochuresShown,
                wasShownWizard = wasShownWizard)
        }

        // Events sent through the event channel are consumed on a single background thread.
        val eventChannel = messageChannel
        // A single thread means events are taken one at a time, in send order; each is then handled
        // in its own coroutine (processMessages). The handler ignores any throwable (a failed
        // handler does not end the loop). The loop ends only when the channel is closed. The
        // channel is the process's one, so a later onCreate (a restart) starts no second consumer
        // that would take messages out of their order.
        if (eventLoopStarted.compareAndSet(false, true)) GlobalScope.launch(
            Executors.newSingleThreadExecutor().asCoroutineDispatcher() +
                CoroutineExceptionHandler { _: CoroutineContext, _: Throwable -> }
        ) {
            // supervisorScope keeps a failing child handler from cancelling the scope that hosts
            // the other handlers.
            supervisorScope { processMessages(eventChannel) { AppEventHandler(it).handle() } }
        }

        // Writes a logged-in session as JSON under v1user_session. For any other state, putString
        // with null removes the key.
        launchInGlobalScope(selectFlow { session }.onEach { sessionState: SessionState ->
            val logged = sessionState as? SessionState.Logged
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("v1user_session", logged?.let { gson.toJson(it) })
                .apply()
        })

        // Only the favourite shop ids (the map keys) are stored, as a list under the
        // push-notification shops topic key.
        launchInGlobalScope(selectFlow { favouriteShops }.onEach { favorites: Map<*, *> ->
            val wrapper = FavoritesListSaveWrapper(favorites.keys.toList() as List<core.model.ShopID>)
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("v1save_push_notification_shops_topic", gson.toJson(wrapper))
                .apply()
        })

        val sessionCounterFlow = selectFlow { sessionCounter }
        // SessionCounterFlow receives every change of either the session counter or the
        // favourites, paired together.
        launchInGlobalScope(SessionCounterFlow(combine(sessionCounterFlow, selectFlow { favouriteShops }) { counter, favourites -> counter to favourites }))

        val countryFlows = arrayOf(selectFlow { countryID }, selectFlow { previousCountryID })
        // Only the previous country is stored here. The current country is written by the location
        // collector below.
        launchInGlobalScope(combine(countryFlows[0], countryFlows[1]) { country, previous -> TopicCountries(country, previous) }.onEach { countries: TopicCountries ->
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("v1previous_country_id", countries.previousCountryID.value)
                .apply()
        })

        // Any change of country, city or selected branch produces a new LocData, but only its
        // country id is persisted.
        val locDataFlow = combine(
            selectFlow { countryID },
            selectFlow { currentCity },
            selectFlow { selectedBranchId }) { country, city, branch -> app.tallerio.LocDataFactory(Triple(country, city, branch)) }
        launchInGlobalScope(locDataFlow.onEach { locData: LocData ->
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("v1country_id", locData.countryID.value)
                .apply()
        })

        // A null token removes the stored token, because putString with null clears the key.
        launchInGlobalScope(latestFirebaseTokenFlow.onEach { token: FirebaseToken? ->
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("fire_token", token?.let { gson.toJson(it) })
                .apply()
        })

        // Stores the tracker uid that the restore reads, with "0" as the fallback there.
        launchInGlobalScope(selectFlow { userTrackerIds }.onEach { uid: String ->
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("user_tracker_uid", uid)
                .apply()
        })

        // The counter is copied field by field into SessionRunCounterHelpObject before
        // serializing, under the same key that the counter is restored from at start.
        launchInGlobalScope(selectFlow { sessionCounter }.onEach { counter: SessionRunCounter ->
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString(
                    "v1SESSION_COUNTER_VALUE_KEY",
                    gson.toJson(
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

        // Saved through saveInterstitialAdsTime, which is separate from the direct key read done
        // during the restore.
        launchInGlobalScope(selectFlow { interstitialAdsTimeShown }.onEach { time: Long ->
            saveInterstitialAdsTime(time)
        })

        // Keys are dropped and only the purchase values are stored. At the next start the restore
        // rebuilds the map keys with mapByPurchaseToken.
        launchInGlobalScope(selectFlow { purchases }.onEach { purchases: Map<*, *> ->
            val wrapper = PurchasesHelpWrapper(purchases.toList().map { it.second as billing.PurchaseCore })
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("v1tokens_purchases", gson.toJson(wrapper))
                .apply()
        })

        // The whole list is rewritten as one JSON string on every change.
        launchInGlobalScope(selectFlow { localShoppingList }.onEach { shoppingList: ShoppingList ->
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("v1shopping_list", gson.toJson(shoppingList))
                .apply()
        })

        // A non-null item is stored as JSON. A null item removes the key, so the restore then
        // reads null.
        launchInGlobalScope(selectFlow { formShoppingListItem }.onEach { item: ShoppingListItem? ->
            val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
            val updated = if (item != null) {
                editor.putString("v1shopping_list_form_item", gson.toJson(item))
            } else {
                editor.remove("v1shopping_list_form_item")
            }
            updated.apply()
        })

        // Categories, general settings and shops are saved through helper functions that mirror
        // the getters used during the restore.
        launchInGlobalScope(selectFlow { categories }.onEach { value ->
            saveCategoriesMap(value)
        })

        launchInGlobalScope(selectFlow { general }.onEach { value ->
            saveGeneralSettings(value)
        })

        // A null location is skipped, so the last stored device location stays and is restored at
        // the next start.
        launchInGlobalScope(selectFlow { deviceLocation }.onEach { location: LocationData? ->
            location?.let { saveLocationData("DEVICE_LOCATION", it) }
        })

        // Same rule for the IP-based location: a null value leaves the stored one in place.
        launchInGlobalScope(selectFlow { ipLocation }.onEach { location: LocationData? ->
            location?.let { saveLocationData("IP_ADDRESS_LOCATION", it) }
        })

        launchInGlobalScope(selectFlow { shops }.onEach { value ->
            saveShopsMap(value)
        })

        // Entries whose timedValueOrNull is null are left out. The rest are stored as country,
        // city list and timestamp triples, the shape the restore reads back into Content entries.
        launchInGlobalScope(selectFlow { cityList }.onEach { cityList: Map<*, *> ->
            val stored = cityList.mapNotNull { (key, value) ->
                val cities = (value as TypedBase<*, *>).timedValueOrNull() as CityList?
                if (cities != null) {
                    Triple(key as core.model.CountryID, cities, (value as Content<CityList>).timeStamp)
                } else {
                    null
                }
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("v1CITY_LIST_KEY", gson.toJson(CityListHelper(stored)))
                .apply()
        })

        // Keeps the preference flag checked early in onCreate in step with the state.
        launchInGlobalScope(selectFlow { cityIdUpdatedWithLocation }.onEach { updated: Boolean ->
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("v1CITY_ID_UPDATED_WITH_LOCATION", updated)
                .apply()
        })

        // Written under the key the restore reads with a default of true.
        launchInGlobalScope(selectFlow { showNewBadgeProductsList }.onEach { shown: Boolean ->
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("v1SHOW_NEW_BADGE_PRODUCTS_LIST", shown)
                .apply()
        })

        // Saved through saveWasShownWizard, the same function the restore calls when it derives
        // the flag from the session count.
        launchInGlobalScope(selectFlow { wasShownWizard }.onEach { shown: Boolean ->
            saveWasShownWizard(shown)
        })

        // The card list is written first, then widgets are refreshed. apply updates the in-memory
        // preferences at once, so the refresh can already see the new list.
        launchInGlobalScope(selectFlow { localCards }.onEach { cardList: CardList ->
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("v1card_list_key", gson.toJson(cardList))
                .apply()
            refreshWidgets(this)
        })

        // A null city is written as the JSON text null rather than removed. This reads back as
        // null at the next start.
        launchInGlobalScope(selectFlow { currentCity }.onEach { cityId: CityID? ->
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("v1city_id_key", gson.toJson(cityId))
                .apply()
        })

        // The map is flattened to a list of pairs inside SearchHistoryHelper, the shape the
        // restore converts back with toMap.
        launchInGlobalScope(selectFlow { searchHistory }.onEach { searchHistory: Map<*, *> ->
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("v1search_history", gson.toJson(SearchHistoryHelper(searchHistory.toList() as List<Pair<core.model.CountryID, core.SearchHistory>>)))
                .apply()
        })

        // Sent after the restore, so the increment works on the restored counter and not on an
        // empty state.
        checkNotFull(SessionCounterE.IncrementNumberOfSession)

        // Analytics for card and session events.
        launchInGlobalScope(selectFlow { lastEvent }.onEach { event: app.atom.UserSession? ->
            when (event) {
                is CardE.Form.AddedLocally -> {
                    // Counts the non-null cards returned by getCardList when the event is handled,
                    // and logs that count with the shop.
                    val size = getCardList().cardList.filterNotNull().size
                    logAnalyticsEvent(
                        analytics, FE.CardAdded(
                            event.shopID,
                            event.shopName,
                            size
                        )
                    )
                }

                is SessionE.Login -> {
                    (when (event.loginFlowParams) {
                        is LoginEntryPoint.FromOnboarding -> FE.LoginStartScreen.FirstOpen
                        is LoginEntryPoint.FromHomePageBanner -> FE.LoginStartScreen.TabTallerio
                        is LoginEntryPoint.FromShopListLike -> FE.LoginStartScreen.ShopLikeList
                        is LoginEntryPoint.FromOther -> FE.LoginStartScreen.ShoppingListAddItem
                        is LoginEntryPoint.MyAccount -> FE.LoginStartScreen.TabAccount
                        is LoginEntryPoint.FromLeafletDetail -> FE.LoginStartScreen.LeafletDetail
                        is LoginEntryPoint.NavigateToMyShopsTab -> FE.LoginStartScreen.TabAccount
                        is LoginEntryPoint.FromStoriesLike -> FE.LoginStartScreen.StoriesAddFavoriteButton
                        is LoginEntryPoint.FromStoriesFavoriteRecommendation -> FE.LoginStartScreen.StoriesFavoriteRecommendation
                        is LoginEntryPoint.FromTabCards -> FE.LoginStartScreen.TabCards
                        is LoginEntryPoint.No -> null
                    })?.also { screenName ->
                        logAnalyticsEvent(analytics, FE.Login(when (event.loginType) {
                            is LoginType.Credentials -> FE.LoginType.MAIL
                            is LoginType.Google -> FE.LoginType.GOOGLE
                        }, screenName)
                        )

                        // A login right after registration also logs a sign-up with the same login
                        // type and screen.
                        if (event.afterRegistration) {
                            logAnalyticsEvent(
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
                    // Logout is always reported with TabAccount as its starting screen, whatever
                    // screen triggered it.
                    logAnalyticsEvent(analytics, FE.Logout(when (event.loginType) {
                        is LoginType.Credentials -> FE.LoginType.MAIL
                        is LoginType.Google -> FE.LoginType.GOOGLE
                    }, FE.LogoutStartScreen.TabAccount)
                    )
                }

                is SessionE.Registered -> {
                    (when (event.loginFlowParams) {
                        is LoginEntryPoint.FromOnboarding -> FE.LoginStartScreen.FirstOpen
                        is LoginEntryPoint.FromHomePageBanner -> FE.LoginStartScreen.TabTallerio
                        is LoginEntryPoint.FromShopListLike -> FE.LoginStartScreen.ShopLikeList
                        is LoginEntryPoint.FromOther -> FE.LoginStartScreen.ShoppingListAddItem
                        is LoginEntryPoint.MyAccount -> FE.LoginStartScreen.TabAccount
                        is LoginEntryPoint.FromLeafletDetail -> FE.LoginStartScreen.LeafletDetail
                        is LoginEntryPoint.NavigateToMyShopsTab -> FE.LoginStartScreen.TabAccount
                        is LoginEntryPoint.FromStoriesLike -> FE.LoginStartScreen.StoriesAddFavoriteButton
                        is LoginEntryPoint.FromTabCards -> FE.LoginStartScreen.TabCards
                        is LoginEntryPoint.FromStoriesFavoriteRecommendation -> FE.LoginStartScreen.StoriesFavoriteRecommendation
                        is LoginEntryPoint.No -> null
                    })?.also { screenName ->
                        logAnalyticsEvent(analytics, FE.SignUp(when (event.loginType) {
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

        // Every notifications change refreshes the push topic and asks shops to refresh their
        // subscriptions.
        launchInGlobalScope(selectFlow { notifications }.onEach { _: NotificationsS ->
            updatePushTopic()
            checkNotFull(ShopsE.RefreshSubscribe)
        })

        launchInGlobalScope(combine(
            selectFlow { notifications },
            selectFlow { countryID },
            selectFlow { previousCountryID }) { notifications, country, previous -> Triple(notifications, country, previous) })

        launchInGlobalScope(premiumSourceFlow.onEach { })

        Timber.d("I am very living")
    }

    /**
     * Replaces both shop-id callbacks with no-op lambdas before the first updatePushTopic call.
     */
    private fun manageSubscriptionToTopics() {
        ShopIdCallbacks.noOpShopIdListener = { }
        ShopIdCallbacks.noOpShopIdHandler = { }

        updatePushTopic()

    }

    override fun onLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
        // Only ON_DESTROY matters here. Every other lifecycle event is ignored.
        when (event) {
            // The exact class is compared, so a subclass of HomeActivity does not trigger the
            // cleanup.
            Lifecycle.Event.ON_DESTROY ->
                if (activity.javaClass == HomeActivity::class.java) onDestroy()
            else -> {
            }
        }
    }

    private fun onDestroy() {
        // The sync event is sent before any helper is torn down.
        checkNotFull(OfferistaE.Sync)
        // The history is destroyed before its property is released.
        activityHistory.destroy()
        release(this::activityHistory)
        release(this::billingClientLifecycle)
        // After these three calls, the released helpers are no longer held through their
        // properties.
        release(this::interstitialAdHelper)
    }
}

/** Collects [flow] for the life of the process. */
private fun launchInGlobalScope(flow: kotlinx.coroutines.flow.Flow<*>) = flow.launchIn(GlobalScope)

/** Set once the event loop runs: the message channel has one consumer per process. */
private val eventLoopStarted = java.util.concurrent.atomic.AtomicBoolean(false)
