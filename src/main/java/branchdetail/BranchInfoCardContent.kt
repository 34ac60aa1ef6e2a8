/*
 * Renders a branch's info card as a padded column that animates size changes, such as the hours
 * section expanding. The column shows an address row, a contacts row only when contacts is
 * non-null, and an opening-hours section only when the list is non-empty. Expansion state is not
 * kept here: expanded and onExpandedChange come from the caller.
 */
package branchdetail

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import core.OpenHourOfDay
import sk.kimbinogreen.kimbino.R
import java.util.Locale

class BranchInfoCardContent(val address : String, val contacts: String?, val openingHours: List<OpenHourOfDay>,
                            val expanded : Boolean, val onExpandedChange : (Boolean) -> Unit) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier
            .padding(8.dp)
            .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BranchInfoCardSection(stringResource(R.string.branches_detail_address).uppercase(Locale.ROOT),address, painterResource(
                R.drawable.ic_pin_grey), null)

            // A null contacts value skips the row entirely, but an empty non-null string still
            // renders it.
            contacts?.let { BranchInfoCardSection(stringResource(R.string.branches_detail_contacts).uppercase(Locale.ROOT),contacts,painterResource(R.drawable.ic_phone_grey_24dp), null)}

            // The flag and callback are only forwarded, so the section changes only when the
            // caller recomposes with a new expanded value.
            if (openingHours.isNotEmpty()) {
                BranchOpenHoursSection(expanded,
                    onExpandedChange,
                    openingHours)
            }
        }
    }
}
