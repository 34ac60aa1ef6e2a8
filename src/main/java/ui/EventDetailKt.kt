/*
 * Shows the detail screen for one event and opens that screen from elsewhere. EventDetail builds a
 * filter key from the event id and the selected location's country, reads the matching tallerio
 * state from the store, and hands it to EventDetailContent, which draws the list with loading and
 * error overlays. A load is dispatched when no state exists yet. The same load action serves
 * pull-to-refresh and error retry through the shared onBack state. openEventDetail logs analytics
 * and passes the event to EventDetailActivity as gson JSON.
 */
package ui

import analytics.AnalyticsContext
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.atom.ErrorWithMsg
import app.atom.Failure
import app.atom.IdleResult
import app.atom.TypedBase
import app.atom.isIdle
import app.atom.statedValueOrNull
import app.tallerio.Event as LeafletEvent
import app.toolbar.FullscreenLoadingIndicator
import app.toolbar.LazyListShadowDivider
import com.seldavel.tallerio.LocData
import ui.screens.ScreenType
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import app.core.resetPartnerEventTracked as trackAnalytics
import com.seldavel.tallerio.EventLeafletE
import com.seldavel.tallerio.EventTallerioFilter
import app.activity.findAppCompatActivity
import core.isPremiumCom as currentAppState
import core.selectLocationData as currentLocData
import core.model.EventID
import core.model.KimbinoEventThumbnail
import tabs.TabType
import androidx.compose.runtime.LaunchedEffect as lifecycleObserver
import zalbeLor.EventLogger
import app.events.checkNotFull
import app.events.analytics as getAnalytics3
import app.getGson as getGson2
import scaffold.AppScaffoldComposable
import app.atom.isPending as isLoading
import app.atom.selectCom
import app.atom.timedValueOrNull as toAppBarTitle
import ui.ads.AdsState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventDetail(event: KimbinoEventThumbnail) {
  val context = LocalContext.current
  val selectedSubCategory = rememberSaveable(init = InitialStateProvider)
  // Holds the current load action. Readers call onBack.value() at use time, so later assignments
  // reach them.
  val onBack = remember { mutableStateOf(EmptyCallback) }
  val locData = currentLocData()
  currentAppState()
  val favouriteShopIds = selectCom(FavouriteShopsSelector)
  AdsState(emptyList())
  val key = EventTallerioFilter(EventID(event.id.value), locData.countryID)
  // Dispatches LoadTallerio for this key, and the result is read back from the store below with
  // the same key.
  val action: () -> Unit = { checkNotFull(EventLeafletE.LoadTallerio(key)) }
  // Assigned on every composition, but the lambda is only replaced when key changes, for example
  // when the location's country changes.
  onBack.value = remember(key) { action }

  val tallerio = selectCom(key) { eventTallerio[key] }
  val lazyListState = rememberLazyListState()
  val scaffoldState = rememberScaffoldState()
  // With no state yet this is false, so the first load shows no refresh indicator here.
  val isLoading = tallerio?.isLoading() == true
  val title = tallerio.toAppBarTitle()
  // Runs again whenever title changes. Analytics are tracked for both the event list and the
  // similar brochures of the current value.
  lifecycleObserver(title, {
    // With no tallerio yet, onBack starts loading them rather than navigating.
    if (tallerio == null) onBack.value()
    tallerio?.toAppBarTitle()?.let { trackAnalytics("event_detail", it.eventTallerio) }
    tallerio?.toAppBarTitle()?.let { trackAnalytics("event_detail", it.similarBrochures) }
  })
  // Remembered only once, yet it always calls the latest onBack value.
  val drawerAction = remember { { onBack.value() } }

  AppScaffoldComposable(isLoading = isLoading, onRefresh = drawerAction) {
    // enterAlways collapses the top bar on downward scroll and brings it back on any upward
    // scroll. nestedScroll feeds it the list's scroll events.
    val topAppBarScrollBehaviour = TopAppBarDefaults.enterAlwaysScrollBehavior()
    val modifier1 = Modifier.nestedScroll(topAppBarScrollBehaviour.nestedScrollConnection)
    Scaffold(
      modifier = modifier1,
      scaffoldState = scaffoldState,
      topBar = { EventDetailTopBar(topAppBarScrollBehaviour, event, context) },
    ) { padding ->
      EventDetailContent(
        padding,
        lazyListState,
        tallerio,
        topAppBarScrollBehaviour,
        locData,
        context,
        selectedSubCategory,
        onBack
      )
    }
  }

}

/**
 * Body of the event detail scaffold: a full-size column holding a box with the event list, plus
 * loading, error and scroll-to-top overlays. With no state yet the event counts as loading.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
private fun EventDetailContent(
  padding: PaddingValues,
  state: LazyListState,
  eventsState: TypedBase<ErrorWithMsg, LeafletEvent>?,
  scrollBehavior: TopAppBarScrollBehavior,
  locData: LocData,
  context: Context,
  titleState: MutableState<String>,
  onBackAction: MutableState<() -> Unit>
) {
  // A null state becomes IdleResult, so the spinner shows until a result arrives.
  val events = eventsState ?: IdleResult
  Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
      // The Box draws later children on top: the list first, then the spinner, the error view and
      // the shadow divider.
      LazyColumn(
        state = state,
        contentPadding = PaddingValues(0.dp, 14.dp, 0.dp, 72.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = ShopsListContent(locData, events, context, state, titleState)
      )
      if (events.isIdle()) {
        FullscreenLoadingIndicator(true)
      }
      // A failure shows the error view; its retry runs the current back action, read at click time.
      if (events is Failure) {
        // The error is null when no stated value is present, and it is passed on as is.
        val entry = events.statedValueOrNull()
        ErrorView(entry?.error, ScreenType.EVENT_DETAIL, remember { InvokeStoredCallbackAction(onBackAction) })
      }
      LazyListShadowDivider(state, scrollBehavior, 15f)
    }
  }
}

/**
 * Analytics are logged before the start is attempted, so they are recorded even when starting
 * throws and the exception is dropped.
 */
fun Context.openEventDetail(event: KimbinoEventThumbnail, tabType: TabType) {
  EventLogger.logCategoryDetail(getAnalytics3, event, tabType)
  val activity = findAppCompatActivity(this)
  try {
    val intent = Intent(activity, EventDetailActivity::class.java)
    // The thumbnail is passed as gson JSON under this exact extra key.
    intent.putExtra("kimbino_evewnt_detail", getGson2().toJson(event))
    activity.startActivity(intent)
  } catch (e: Exception) {
  }
}
