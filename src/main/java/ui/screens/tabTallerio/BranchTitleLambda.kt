/*
 * Places one map marker at the given position and labels it with the loaded branch's title.
 */
package ui.screens.tabTallerio

import androidx.compose.runtime.Composable

import app.atom.Content
import app.atom.ErrorWithMsg
import app.atom.TypedBase

import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState

import com.google.android.gms.maps.model.LatLng

import core.BranchDetail

/**
 * Map marker with the branch title
 */
@Composable
fun BranchTitleLambda(
    position: LatLng,
    branchState: TypedBase<ErrorWithMsg, BranchDetail>,
) {
    // branchState must already be Content, because a loading or failed state makes this cast throw
    // ClassCastException.
    Marker(
        state = MarkerState(position = position),
        title = (branchState as Content).value.title,
    )
}
