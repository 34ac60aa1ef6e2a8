package ui

import analytics.AnalyticsContext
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
import app.core.trackAnalytics
import com.seldavel.tallerio.EventLeafletE
import com.seldavel.tallerio.EventTallerioFilter
import contextutils.findAppCompatActivity
import core.currentAppState
import core.currentLocData
import core.model.EventID
import core.model.KimbinoEventThumbnail
import tabs.TabType
import effects.lifecycleObserver
import zalbeLor.EventLogger
import globals.checkNotFull
import globals.getAnalytics3
import globals.getGson2
import scaffold.AppScaffoldComposable
import store.isLoading
import store.selectCom
import store.toAppBarTitle
import ui.ads.AdsState

@Composable
fun EventDetail(event: KimbinoEventThumbnail) {
  val context = LocalContext.current
  val selectedSubCategory = rememberSaveable(init = InitialStateProvider)
  // Held in state so the callback remembered once below always calls the latest action.
  val onBack = remember { mutableStateOf(EmptyCallback) }
  val locData = currentLocData()
  currentAppState()
  val favouriteShopIds = selectCom(FavouriteShopsSelector)
  AdsState(emptySet())
  val key = EventTallerioFilter(EventID(event.id.value), locData.countryID)
  val action: () -> Unit = { checkNotFull(EventLeafletE.LoadTallerio(key)) }
  // Rebuilt only when the event id or country changes.
  onBack.value = remember(key) { action }

  val tallerio = selectCom(key) { eventTallerio[key] }
  val lazyListState = rememberLazyListState()
  val scaffoldState = rememberScaffoldState()
  val isLoading = tallerio.isLoading()
  val title = tallerio.toAppBarTitle()
  lifecycleObserver(title, {
    // With no tallerio yet, onBack starts loading them rather than navigating.
    if (tallerio == null) onBack.value()
    tallerio?.toAppBarTitle()?.let { trackAnalytics("event_detail", it.carouselAnalytics) }
    tallerio?.toAppBarTitle()?.let { trackAnalytics("event_detail", it.shoppingPassAnalytics) }
  })
  // Reads onBack.value at call time, so later reassignments take effect.
  val drawerAction = remember { { onBack.value() } }

  AppScaffoldComposable(isLoading = isLoading, onRefresh = drawerAction) {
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

fun Context.openEventDetail(event: KimbinoEventThumbnail, tabType: TabType) {
  // The screen open is logged even when starting the activity fails below.
  EventLogger.logScreenOpened(getAnalytics3(), event, tabType)
  val activity = findAppCompatActivity()
  try {
    val intent = Intent(activity, EventDetailActivity::class.java)
    // The reader must use this exact extra key to get the Gson JSON back.
    intent.putExtra("kimbino_evewnt_detail", getGson2().toJson(event))
    activity.startActivity(intent)
  } catch (e: Exception) {
  }
}
