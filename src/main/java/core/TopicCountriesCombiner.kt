package core

import com.seldavel.tallerio.TopicCountries
import core.model.CountryID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Combines the latest two country ids into [TopicCountries].
 */
fun selectLocationTopicData(first: Flow<CountryID>, second: Flow<CountryID>): Flow<TopicCountries> =
    combine(first, second) { ids: Array<CountryID> ->
        TopicCountries(ids[0], ids[1])
    }
