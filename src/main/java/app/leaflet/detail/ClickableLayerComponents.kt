/*
 * Builds three small overlay controls for the leaflet detail screen: a white pill label whose
 * content comes from CounterTextContentLambda, a primary-colored gift button with a red badge, and
 * a primary-colored arrow button drawn 25dp to the right. Each control appends the caller's
 * modifier after its own, so the caller's settings apply on top of the wrapped size.
 */
package app.leaflet.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.textSmall
import sk.kimbinogreen.kimbino.R

@Composable
fun CounterText(modifier: Modifier, text: String) {
    Surface(
        modifier = Modifier.wrapContentSize().then(modifier),
        shape = RoundedCornerShape(50),
        color = colorResource(R.color.white),
        elevation = 5.dp
    ) {
        // CounterTextContentLambda is built from text, and the composable it returns is called at
        // once inside the Surface.
        CounterTextContentLambda(text)()
    }
}

@Composable
fun PremiumGiftButton(modifier: Modifier, onClick: () -> Unit) {
    // BottomEnd alignment places the badge, which is drawn after the button, over the button's
    // lower-right corner.
    Box(modifier = Modifier.wrapContentSize().then(modifier), contentAlignment = Alignment.BottomEnd) {
        FloatingActionButton(
            onClick = onClick,
            modifier = Modifier.size(52.dp),
            backgroundColor = colorResource(R.color.colorPrimary),
            elevation =
                FloatingActionButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
            content = giftIconLambda
        )

        // The badge is at least 20dp and round, and it always shows the fixed text 1.
        textSmall(modifier =
            Modifier.defaultMinSize(minWidth = 20.dp, minHeight = 20.dp)
                .background(colorResource(R.color.accents_red), CircleShape)
                .wrapContentSize()
                .padding(2.dp),
            text =
                "1",
            color = Color.White,
            textAlign = TextAlign.Center,)
    }
}

@Composable
fun SideArrowNavigator(modifier: Modifier, onClick: LeafletClickAction) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier.graphicsLayer(TranslateXLayerBlock),
        backgroundColor = colorResource(R.color.colorPrimary),
        content = arrowIconLambda
    )
}
