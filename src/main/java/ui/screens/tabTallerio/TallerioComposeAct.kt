package ui.screens.tabTallerio

import androidx.annotation.Keep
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

import app.getGson
import app.atom.Failure
import app.atom.isPending
import app.atom.selectCom as selectByKey
import app.atom.timedValueOrNull
import app.compose.BaseActivity
import app.compose.disposeEffect
import app.core.resetPartnerEventTracked
import events.checkNotFull

import tracking.DefaultCategory

import com.seldavel.tallerio.LeafletE

import core.isPremiumCom as isPremium
import core.selectLocationData

import favourites.tallerio.TallerioBundle

import scaffold.AppScaffoldComposable

import ui.allTallerioCategory
import ui.filterWithoutCity
import ui.leafletFilter
import ui.LeafletWrapper

@Keep
class TallerioComposeAct : BaseActivity() {
    @Composable
    override fun Content() {
        val listState = rememberLazyListState()
        val scaffoldState = rememberScaffoldState()
        val context = LocalContext.current

        val categoryID = rememberSaveable { mutableStateOf(DefaultCategory.get()) }
        val loadFun = remember { mutableStateOf({}) }
        isPremium()

        // Parsed from the JSON extra keyed by the bundle's class name only on first composition;
        // without that extra the bundle is null.
        val tallerioBundle = remember {
            mutableStateOf<TallerioBundle?>(
                if (intent.hasExtra(TallerioBundle::class.java.name)) {
                    getGson().fromJson(
                        TallerioBundle::class.java,
                        intent.getStringExtra(TallerioBundle::class.java.name)
                    )
                } else null
            )
        }

        // Falls back to the all-tallerio category when there is no bundle, no filter or no filter
        // type.
        val category = (tallerioBundle.value?.filter?.type?.getCategoryID) ?: allTallerioCategory().id

        val locationData = selectLocationData()
        val mainFilter = leafletFilter(category, locationData)
        // The same category without the city, loaded alongside the main filter and shown through
        // the wrapper.
        val secondaryFilter = filterWithoutCity(category, locationData)
        val hasCity = mainFilter.cityID != null
        val mainData = selectByKey(mainFilter) { it.tallerio[mainFilter] }
        val secondaryData = selectByKey(secondaryFilter) { it.tallerio[secondaryFilter] }
        val isLoading = isPending(mainData) || isPending(secondaryData)
        val wrapper = LeafletWrapper(secondaryFilter, secondaryData)

        // Both the main and the city-less filters are requested together.
        val loadFunction = {
            checkNotFull(LeafletE.LoadTallerio(mainFilter))
            checkNotFull(LeafletE.LoadTallerio(wrapper.filter))
        }
        // Reassigned on every recomposition so the scaffold's retry lambda, which reads
        // loadFun.value when invoked, always loads the current filters rather than those from the
        // first composition.
        loadFun.value = loadFunction

        val disposeAction = {
            wrapper.data.timedValueOrNull()?.let { resetPartnerEventTracked("tab_tallerio", it) }
            mainData.timedValueOrNull()?.let { resetPartnerEventTracked("tab_tallerio", it) }
        }
        // Keyed on Unit, so the effect is not restarted when the filters change.
        disposeEffect(Unit, disposeAction)

        AppScaffoldComposable(
            isLoading = isLoading && mainData !is Failure && secondaryData !is Failure,
            onRefresh = { loadFun.value() },
            content = {
                val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

                Scaffold(
                    modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                    scaffoldState = scaffoldState,
                    topBar = TallerioScaffoldContent(
                        scrollBehavior,
                        tallerioBundle,
                        context
                    ),
                    content = TallerioScreenContent(
                        listState,
                        mainData,
                        hasCity,
                        mainFilter,
                        categoryID,
                        wrapper,
                        scrollBehavior,
                        loadFun
                    )
                )
            }
        )
    }
}
