/*
 * Composables for a shop's branches tab: an empty state shown when no city is set, a header naming
 * the city and one clickable row per branch. The branchHeader extension puts BranchHeader into a
 * lazy list as a single item, and the caller supplies each BranchItem's click action. Header and
 * rows end with the same divider, inset 10dp, so they stack as one continuous list. None of them
 * hold state; they only read resources and their arguments.
 */
package app.ui.leaflet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.typography
import app.toolbar.AccentKimButton
import core.BranchM
import onboarding.openAddYourLocation
import sk.kimbinogreen.kimbino.R

/**
 * Needs a location-choosing step: the button hands off to openAddYourLocation on the current
 * context, and this screen has no callback of its own.
 */
@ExperimentalMaterialApi
@Composable
fun NoCityChoose() {
    val context = LocalContext.current
    // The arrangement centres the whole group vertically, so the 100dp spacer at the end pushes
    // the visible content upward by about half that height.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The row only wraps the image, so the column's centre alignment still centres the
        // picture.
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.empty_page),
                contentDescription = null,
                modifier = Modifier.wrapContentSize(),
                contentScale = ContentScale.FillBounds
            )
        }
        // Chained padding adds up: 21dp above and 8dp on each side.
        Text(
            text = stringResource(id = R.string.shop_detail_tab_branches__choose_city),
            modifier = Modifier
                .padding(top = 21.dp)
                .padding(horizontal = 8.dp),
            style = typography().h1.copy(
                color = colorResource(id = R.color.grey_900),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            ),
        )
        Text(
            text = stringResource(id = R.string.shop_detail_tab_branches__choose_city_mesage),
            modifier = Modifier
                .padding(top = 18.dp)
                .padding(horizontal = 35.dp),
            style = typography().h2.copy(
                color = colorResource(id = R.color.grey_1)
            ),
            textAlign = TextAlign.Center
        )

        // The button reuses the title's string resource, so both always show the same text.
        AccentKimButton(
            modifier = Modifier
                .padding(top = 30.dp)
                .padding(horizontal = 15.dp),
            text = stringResource(id = R.string.shop_detail_tab_branches__choose_city),
            onClick = {
                context.openAddYourLocation()
            }
        )
        Spacer(modifier = Modifier.height(100.dp))
    }
}

@Composable
fun BranchHeader(city: String) {
    Column(
        Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The city is passed as the format argument of the string resource, so the resource must
        // contain a placeholder for it.
        Text(
            text = stringResource(
                id = R.string.shop_detail_tab_branches__branches_in_city,
                city
            ),
            modifier = Modifier.padding(16.dp),
            style = typography().h1
        )

        // Same colour and 10dp inset as the divider under each BranchItem, so the header's line
        // matches the rows.
        Divider(
            modifier = Modifier
                .padding(
                    horizontal = 10.dp
                ),
            color = colorResource(id = R.color.colorDivider)
        )
    }
}

@Composable
fun BranchItem(branch: BranchM, onClick: () -> Unit) {
    val context = LocalContext.current
    Column(
        Modifier
            .fillMaxWidth()
            // The whole row opens the branch.
            .clickable(onClick = onClick)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row holds only one child, so SpaceBetween has no visible effect here; the 16dp
        // padding sets the text inset.
        Row(
            Modifier
                .padding(horizontal = 16.dp)
                .wrapContentHeight()
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column the row's remaining width, which is the limit the
            // ellipsis cuts at.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // A long street is cut to one line with an ellipsis, so every row keeps the same
                // height.
                Text(
                    text = branch.street,
                    modifier = Modifier.padding(
                        vertical = 8.dp
                    ),
                    style = typography().h1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // Closes every row with a divider, including the last one in the list.
        Divider(
            modifier = Modifier
                .padding(
                    horizontal = 10.dp
                ),
            color = colorResource(id = R.color.colorDivider)
        )
    }
}
