/*
 * Draws product tiles for an interactive leaflet with Jetpack Compose: a portrait card, a tall
 * card, a wide row card, a square card, a header banner, and rows that place two or three cards.
 * Each card has a Product overload that reads the name, prices, discount, image URL, zoom and
 * three color strings from the product. It passes them to a parameter overload that does the
 * drawing, wrapping the click as a no-argument callback. The color strings go through
 * parseColorOrDefault, so a bad value falls back to a resource color instead of throwing.
 * DiscountTopProduct, PriceColumn and ToShopButton draw the badge, the prices and the button with
 * the same three parsed colors in every card.
 */
package app.leaflet.detail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.typography
import core.debugDecorator
import core.model.Product
import sk.kimbinogreen.kimbino.R
import ui.leafletdetail.ProductActivateForwarder
import ui.screens.tab_home.rememberImagePainter

/**
 * Product overload of the portrait card: reads the card's fields from the product and wraps
 * onClick so the caller gets this same product back when the card or its button is tapped.
 */
@Composable
internal fun InteractiveCardLeaflet(
    product: Product,
    onClick: (Product) -> Unit,
) {
    val zoom = getZoom(product)
    val title = product.name
    // Joins the price and the currency with one space, so a price of "2.49" with currency "€"
    // shows as "2.49 €"; the other Product overloads take priceWithCurrency instead.
    val price = product.let {
        it.price + " " + it.currencyFormatted
    }
    val oldPrice = product.oldPriceWithCurrency
    val percentage = product.percentageDiscount
    val imageUrl = product.imageUrl.toString()

    InteractiveCardLeaflet(
        title = title,
        price = price,
        oldPrice = oldPrice,
        percentageDiscount = percentage,
        imageUrl = imageUrl,
        zoom = zoom,
        defaultColor = product.defaultColor,
        primaryColor = product.primaryColor,
        secondaryColor = product.secondaryColor,
        onClick = { onClick(product) }
    )
}

/**
 * Portrait card drawing: the aspect ratio of 0.59 fixes the height from the width, the lower
 * section is a fixed 148dp, and the image area takes the height that is left through weight(1f).
 * For a 180dp-wide slot the card is about 305dp tall, which leaves about 157dp for the image.
 */
@Composable
fun InteractiveCardLeaflet(
    title: String,
    price: String,
    oldPrice: String?,
    percentageDiscount: String?,
    imageUrl: String?,
    zoom: Float,
    defaultColor: String,
    primaryColor: String,
    secondaryColor: String,
    @DrawableRes fallback: Int = R.drawable.white_background,
    onClick: () -> Unit,
) {
    // Set to true by the callback handed to rememberImagePainter below; until then an empty 1dp
    // box is placed ahead of the image. It is held with remember, so it survives recomposition but
    // starts false again whenever the card re-enters composition.
    val loading = remember {
        mutableStateOf(false)
    }
    // Each color comes from a product color string, with a resource color used when the string
    // can't be parsed. textColor (from primaryColor) colors the title and the button fill.
    // priceColor (from secondaryColor) colors the prices and the badge fill. backgroundColor (from
    // defaultColor) fills the lower section and colors the button label.
    val textColor = parseColorOrDefault(colorResource(R.color.interactiveLeafletText), primaryColor)
    val priceColor = parseColorOrDefault(colorResource(R.color.black), secondaryColor)
    val backgroundColor = parseColorOrDefault(colorResource(R.color.interactive_leaflet_blue), defaultColor)
    val roundedShape = RoundedCornerShape(4.dp)
    // The border is drawn before clip, so the 1dp outline follows the rounded corners; the clip
    // also cuts off image drawing that zoom pushes past the card edge. The zero horizontal padding
    // adds no space.
    val bareModifier = Modifier
        .padding(horizontal = 0.dp)
        .border(1.dp, colorResource(R.color.grey_250), roundedShape)
        .aspectRatio(0.590f)
        .fillMaxWidth()
        .clip(roundedShape)
        .clickable { onClick() }
    // The decorated modifier is not used for layout
    bareModifier.debugDecorator("zoom $zoom")
    Column(
        modifier = bareModifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {


        // weight(1f) gives the image area every dp that the fixed 148dp lower section leaves, so
        // SpaceBetween on the outer Column has no free space to spread.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // The placeholder is present only while loading is false; it is empty, 1dp in size,
            // and centered by the parent Box.
            if (!loading.value) {
                Box(
                    modifier = Modifier.size(1.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                }
            }
            // graphicsLayer scales only the drawing, not the measured size. With zoom 1.2 the
            // image is drawn 20% larger around its center while the layout stays the same, and
            // zoom 1.0 leaves it unchanged. FillHeight fits the picture to the box height, and
            // wrapContentWidth centers the resulting width.
            Image(
                painter = rememberImagePainter(imageUrl, fallback) { loading.value = true },
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentWidth()
                    .graphicsLayer(scaleX = zoom, scaleY = zoom)
                    .padding(6.dp)
                    .clip(roundedShape),
                contentScale = ContentScale.FillHeight,
            )

            // Aligned to the bottom-start of the image box, so the discount badge overlaps the
            // lower-left of the picture; it draws nothing when percentageDiscount is null.
            Column(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DiscountTopProduct(percentageDiscount, backgroundColor = priceColor)
            }
        }

        // Fixed 148dp lower section; SpaceBetween keeps the title at the top and the price and
        // button group at the bottom, whatever the title length.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(148.dp)
                .background(backgroundColor),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is cut to two lines with an ellipsis, so it can't push the price group out
            // of the fixed-height section.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .padding(top = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.body2.copy(
                    color = textColor
                ),
            )
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The old price is passed first and is drawn struck through above the current
                // price when it is not null.
                PriceColumn(oldPrice, price, textColor = priceColor)
                // The button swaps the card colors: textColor becomes its fill and backgroundColor
                // its label.
                ToShopButton(
                    backgroundColor = textColor,
                    textColor = backgroundColor,
                    onClick = onClick
                )
            }
        }

    }
}

/**
 * Product overload of the tall card; it differs from the portrait overload by taking the price
 * from priceWithCurrency and by its onClick type, and it still forwards this product on click.
 */
@Composable
internal fun InteractiveHighCardLeaflet(
    product: Product,
    onClick: ProductActivateForwarder,
) {
    val zoom = getZoom(product)

    val title = product.name
    val oldPrice = product.oldPriceWithCurrency
    val percentage = product.percentageDiscount
    val price = product.priceWithCurrency
    val imageUrl = product.imageUrl.toString()

    InteractiveHighCardLeaflet(
        title = title,
        price = price,
        oldPrice = oldPrice,
        percentageDiscount = percentage,
        imageUrl = imageUrl,
        zoom = zoom,
        defaultColor = product.defaultColor,
        primaryColor = product.primaryColor,
        secondaryColor = product.secondaryColor,
        onClick = { onClick(product) }
    )
}

/**
 * Tall card drawing: it has no aspect ratio and uses fillMaxHeight, so its height comes from the
 * parent. In InteractiveCardHighContainer that height matches the two stacked portrait cards
 * beside it. The painter is requested without a callback, so there is no loading placeholder.
 */
@Composable
internal fun InteractiveHighCardLeaflet(
    title: String,
    price: String,
    oldPrice: String?,
    percentageDiscount: String?,
    imageUrl: String?,
    zoom: Float,
    defaultColor: String,
    primaryColor: String,
    secondaryColor: String,
    @DrawableRes fallback: Int = R.drawable.white_background,
    onClick: () -> Unit,
) {
    val textColor = parseColorOrDefault(colorResource(R.color.interactiveLeafletText), primaryColor)
    val priceColor = parseColorOrDefault(colorResource(R.color.black), secondaryColor)
    val backgroundColor = parseColorOrDefault(colorResource(R.color.interactive_leaflet_blue), defaultColor)
    val roundedShape = RoundedCornerShape(4.dp)
    val bareModifier = Modifier
        .padding(horizontal = 0.dp)
        .border(1.dp, colorResource(R.color.grey_250), roundedShape)
        .fillMaxHeight()
        .clip(roundedShape)
        .clickable { onClick() }
    Column(
        modifier = bareModifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) makes the image box take the height left after the 148dp lower section.
        val imageBoxModifier = Modifier.weight(1f)
        // The decorated modifier is not used for layout
        imageBoxModifier.debugDecorator("zoom $zoom")
        Box(
            modifier = imageBoxModifier,
            contentAlignment = Alignment.Center
        ) {
            // FillWidth scales the image to the box width and wrapContentHeight centers it
            // vertically; zoom then scales the drawing around its center without changing the
            // layout.
            Image(
                painter = rememberImagePainter(imageUrl, fallback),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .graphicsLayer(scaleX = zoom, scaleY = zoom)
                    .padding(6.dp)
                    .padding(vertical = 4.dp),
                contentScale = ContentScale.FillWidth,
            )

            // The discount badge sits at the bottom-start of the image box, as in the portrait
            // card, and is skipped when the discount is null.
            Column(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DiscountTopProduct(percentageDiscount, backgroundColor = priceColor)
            }
        }
        // Same fixed 148dp lower section as the portrait card: the title at the top, the prices
        // and button at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(148.dp)
                .background(backgroundColor),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .padding(top = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.body2.copy(
                    color = textColor
                ),
            )
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The old price is drawn struck through above the current price when present; the
                // button below reuses the card's onClick with swapped colors.
                PriceColumn(oldPrice, price, textColor = priceColor)
                ToShopButton(
                    backgroundColor = textColor,
                    textColor = backgroundColor,
                    onClick = onClick
                )
            }
        }
    }
}

/**
 * Product overload of the wide row card; it passes a 0dp top padding as the modifier, which adds
 * no space but becomes the start of the card's modifier chain.
 */
@Composable
internal fun InteractiveWideLeaflet(
    product: Product,
    onClick: (Product) -> Unit,
) {
    val zoom = getZoom(product)

    val modifier = Modifier.padding(top = 0.dp)
    val imageUrl = product.imageUrl.toString()

    val title = product.name
    val price = product.priceWithCurrency
    val percentage = product.percentageDiscount
    val oldPrice = product.oldPriceWithCurrency

    InteractiveWideLeaflet(
        modifier = modifier,
        title = title,
        price = price,
        oldPrice = oldPrice,
        percentageDiscount = percentage,
        imageUrl = imageUrl,
        zoom = zoom,
        defaultColor = product.defaultColor,
        primaryColor = product.primaryColor,
        secondaryColor = product.secondaryColor,
        onClick = { onClick(product) }
    )
}

/**
 * Product overload of the square card, built the same way as the wide one but without a modifier
 * argument.
 */
@Composable
internal fun InteractiveWide22Leaflet(
    product: Product,
    onClick: (Product) -> Unit,
) {
    val zoom = getZoom(product)

    val imageUrl = product.imageUrl.toString()
    val title = product.name
    val price = product.priceWithCurrency
    val percentage = product.percentageDiscount
    val oldPrice = product.oldPriceWithCurrency

    InteractiveWide22Leaflet(
        title = title,
        price = price,
        oldPrice = oldPrice,
        percentageDiscount = percentage,
        imageUrl = imageUrl,
        zoom = zoom,
        defaultColor = product.defaultColor,
        primaryColor = product.primaryColor,
        secondaryColor = product.secondaryColor,
        onClick = { onClick(product) }
    )
}

/**
 * Wide card drawing: a Row with an aspect ratio of 1.6 after 6dp side padding, with the image on
 * the left and the text on the right. For a 360dp slot the row is 348dp wide and 217.5dp tall. The
 * image box takes 51% of the width, about 177.5dp, and the text column fills the remaining
 * 170.5dp.
 */
@Composable
internal fun InteractiveWideLeaflet(
    modifier: Modifier,
    title: String,
    price: String,
    oldPrice: String?,
    percentageDiscount: String?,
    imageUrl: String?,
    zoom: Float,
    defaultColor: String,
    primaryColor: String,
    secondaryColor: String,
    @DrawableRes fallback: Int = R.drawable.white_background,
    onClick: () -> Unit,
) {
    // Set by the painter callback; while it is false an empty 1dp box precedes the image.
    val loading = remember {
        mutableStateOf(false)
    }
    val textColor = parseColorOrDefault(colorResource(R.color.interactiveLeafletText), primaryColor)
    val priceColor = parseColorOrDefault(colorResource(R.color.black), secondaryColor)
    val backgroundColor = parseColorOrDefault(colorResource(R.color.interactive_leaflet_blue), defaultColor)
    val roundedShape = RoundedCornerShape(4.dp)
    // Starts from the caller's modifier, so the caller's modifiers apply before this card's
    // padding, border and aspect ratio.
    val bareModifier = modifier
        .padding(horizontal = 6.dp)
        .border(1.dp, colorResource(R.color.grey_250), roundedShape)
        .aspectRatio(1.6f)
        .fillMaxWidth()
        .clip(roundedShape)
        .clickable { onClick() }
    Row(
        modifier = bareModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // fillMaxWidth(0.51f) is a fraction of the Row's width, not a weight. The text column gets
        // the rest only because the Row measures it after this box.
        val imageBoxModifier = Modifier
            .fillMaxWidth(0.51f)
            .fillMaxHeight()
        // The decorated modifier is not used for layout
        imageBoxModifier.debugDecorator("zoom $zoom")

        Box(
            modifier = imageBoxModifier,
            contentAlignment = Alignment.Center
        ) {
            if (!loading.value) {
                Box(
                    modifier = Modifier.size(1.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                }
            }
            // FillWidth fits the image to the width of the 51% box and wrapContentHeight centers
            // it vertically; zoom scales only the drawing.
            Image(
                painter = rememberImagePainter(imageUrl, fallback) { loading.value = true },
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .graphicsLayer(scaleX = zoom, scaleY = zoom)
                    .padding(6.dp)
                    .clip(roundedShape),
                contentScale = ContentScale.FillWidth,
            )
        }
        // Text side of the wide card, split by SpaceBetween into the badge and title at the top
        // and the prices and button at the bottom; its height follows the Row's aspect-ratio
        // height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(backgroundColor),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column {
                DiscountTopProduct(percentageDiscount, backgroundColor = priceColor)
                // Up to three title lines fit here; with no overflow setting, extra text is
                // clipped rather than ellipsized.
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                        .padding(top = 8.dp),
                    maxLines = 3,
                    style = typography.body2.copy(
                        color = textColor
                    ),
                )
            }

            Column {
                // The old price is drawn struck through above the price, then the button follows
                // with swapped colors.
                PriceColumn(oldPrice, price, textColor = priceColor)

                ToShopButton(
                    backgroundColor = textColor,
                    textColor = backgroundColor,
                    onClick = onClick
                )
            }
        }
    }
}

/**
 * Square card drawing: an aspect ratio of 1.0 after 6dp side padding, so the height equals the
 * width. The 148dp lower section is fixed and the image gets the rest, so for a 348dp-wide card
 * the image area is 200dp tall.
 */
@Composable
internal fun InteractiveWide22Leaflet(
    title: String,
    price: String,
    oldPrice: String?,
    percentageDiscount: String?,
    imageUrl: String?,
    zoom: Float,
    defaultColor: String,
    primaryColor: String,
    secondaryColor: String,
    @DrawableRes fallback: Int = R.drawable.white_background,
    onClick: () -> Unit,
) {
    // Set true by the painter callback; while it is false an empty 1dp box precedes the image.
    val loading = remember {
        mutableStateOf(false)
    }

    val textColor = parseColorOrDefault(colorResource(R.color.interactiveLeafletText), primaryColor)
    val priceColor = parseColorOrDefault(colorResource(R.color.black), secondaryColor)
    val backgroundColor = parseColorOrDefault(colorResource(R.color.interactive_leaflet_blue), defaultColor)

    val roundedShape = RoundedCornerShape(4.dp)
    val bareModifier = Modifier
        .padding(horizontal = 6.dp)
        .border(1.dp, colorResource(R.color.grey_250), roundedShape)
        .aspectRatio(1.0f)
        .fillMaxWidth()
        .clip(roundedShape)
        .clickable { onClick() }

    Column(
        modifier = bareModifier,
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        val imageBoxModifier = Modifier
            .weight(1f)
            .fillMaxWidth()
        // The decorated modifier is not used for layout
        imageBoxModifier.debugDecorator("zoom $zoom")
        // Same image-box structure as the portrait card: the placeholder, a zoomed FillHeight
        // image, and a bottom-start discount badge on top.
        Box(
            modifier = imageBoxModifier,
            contentAlignment = Alignment.Center
        ) {
            if (!loading.value) {
                Box(
                    modifier = Modifier.size(1.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                }
            }
            Image(
                painter = rememberImagePainter(imageUrl, fallback) { loading.value = true },
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .wrapContentWidth()
                    .graphicsLayer(scaleX = zoom, scaleY = zoom)
                    .padding(6.dp)
                    .clip(roundedShape),
                contentScale = ContentScale.FillHeight,
            )

            Column(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DiscountTopProduct(percentageDiscount, backgroundColor = priceColor)
            }
        }


        // Fixed 148dp lower section with the title at the top and the price group at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(148.dp)
                .background(backgroundColor),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .padding(top = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.body2.copy(
                    color = textColor
                ),
            )
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PriceColumn(oldPrice, price, textColor = priceColor)
                ToShopButton(
                    backgroundColor = textColor,
                    textColor = backgroundColor,
                    onClick = onClick
                )
            }
        }
    }
}



/**
 * Places up to two portrait cards side by side with equal weights and a 6dp gap. A null product
 * leaves its Box empty but still weighted, so the other card keeps half the width instead of
 * stretching.
 */
@Composable
internal fun InteractiveCardTwoContainer(
    firstProduct: Product?,
    secondProduct: Product?,
    onClick: (Product) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            firstProduct?.let {
                InteractiveCardLeaflet(product = it, onClick)
            }
        }
        Spacer(modifier = Modifier.width(6.dp))
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            secondProduct?.let {
                InteractiveCardLeaflet(product = it, onClick)
            }
        }

    }
}

/**
 * Places two portrait cards stacked on the left and one tall card on the right.
 * height(IntrinsicSize.Min) makes the Row size itself from its children's intrinsic heights, which
 * gives the right Column a bounded height. Its fillMaxHeight then stretches the tall card to match
 * the left stack. Null products are skipped, and the weights still keep their space.
 */
@Composable
internal fun InteractiveCardHighContainer(
    firstProduct: Product?,
    secondProduct: Product?,
    thirdProduct: Product?,
    onClick: ProductActivateForwarder,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            Column {
                firstProduct?.let {
                    InteractiveCardLeaflet(
                        product = it, onClick
                    )
                }

                // The 6dp gap between the stacked cards is drawn even when one or both products
                // are null.
                Spacer(modifier = Modifier.size(6.dp))
                secondProduct?.let {
                    InteractiveCardLeaflet(
                        product = it, onClick
                    )
                }
            }
        }
        Spacer(modifier = Modifier.width(6.dp))
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
        ) {
            thirdProduct?.let {
                InteractiveHighCardLeaflet(
                    product = it, onClick
                )
            }

        }

    }
}


/**
 * Full-width button with a label from a string resource, and the order of the modifiers matters.
 * The outer 8dp sides, 4dp top and 10dp bottom are margins outside the rounded fill. The last 10dp
 * sits inside the fill around the label, and only the filled area is clickable. The zero start and
 * end in the second padding add nothing.
 */
@Composable
private fun ToShopButton(backgroundColor: Color, textColor: Color, onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.general__to_the_shop),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 10.dp)
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp))
            .clickable { onClick() }
            .padding(10.dp),
        textAlign = TextAlign.Center,
        style = typography.h4.copy(
            fontWeight = FontWeight.Normal,
            color = textColor
        )
    )
}

/**
 * Returns the product's imageZoom unchanged; the cards use it as both the horizontal and the
 * vertical scale of their images.
 */
@Composable
internal fun getZoom(product: Product): Float {
    return product.imageZoom
}

/**
 * Wraps android.graphics.Color.parseColor, which accepts strings such as "#RRGGBB" or "#AARRGGBB"
 * and throws on input it can't parse. "#FF0000" gives opaque red, while "not-a-color" is caught
 * and returns default. Catching Exception makes any parse failure fall back instead of failing
 * composition.
 */
internal fun parseColorOrDefault(default: Color, colorString: String): Color {
    return try {
        Color(android.graphics.Color.parseColor(colorString))
    } catch (e: Exception) {
        default
    }
}

/**
 * Header banner. When image is not null it shows the image at full width, scaled to that width;
 * otherwise it shows a 95dp block filled with backgroundColor. The uppercased title is drawn last
 * in the Box, so it sits in white on top of either one at the bottom-start.
 */
@Composable
internal fun InteractiveHeader(
    modifier: Modifier,
    title: String,
    image: String?,
    backgroundColor: Color,
    @DrawableRes fallback: Int? = R.drawable.white_background,
) {
    // Set true by the painter callback; while it is false an empty 1dp box sits at the top-start.
    val loading = remember {
        mutableStateOf(false)
    }
    // 6dp side padding and full width, then 4dp vertical padding around the banner.
    val bareModifier = modifier
        .padding(horizontal = 6.dp).fillMaxWidth()
        .padding(vertical = 4.dp)
    Box(
        modifier = bareModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        if (!loading.value) {
            Box(
                modifier = Modifier.size(1.dp),
                contentAlignment = Alignment.TopStart,
            ) {
            }
        }
        // Without an image URL no painter is created, so loading stays false and the placeholder
        // stays.
        if (image != null) {
            Image(
                painter = rememberImagePainter(image, fallback) { loading.value = true },
                contentDescription = null,
                modifier = Modifier
                    .border(1.dp, colorResource(R.color.grey_250), RoundedCornerShape(4.dp))
                    .clip(RoundedCornerShape(4.dp))
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        } else {

            // Fallback block with a fixed 95dp height, a rounded fill and a border that match the
            // image's corners; it has no content.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(95.dp)
                    .background(backgroundColor, RoundedCornerShape(4.dp))
                    .border(1.dp, colorResource(R.color.grey_250), RoundedCornerShape(4.dp))
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.Top,
            ) {
            }
        }

        Text(
            text = title.uppercase(),
            modifier = Modifier
                .padding(10.dp)
                .align(Alignment.BottomStart),
            style = typography.h1.copy(color = Color.White)
        )
    }
}

/**
 * Discount badge that draws nothing when percentage is null. The outer 8dp sides and 8dp top are
 * margins outside the rounded fill, and the inner 8dp by 4dp padding surrounds the one-line black
 * text.
 */
@Composable
internal fun ColumnScope.DiscountTopProduct(percentage: String?, backgroundColor: Color) {
    percentage?.let {

        Text(
            text = percentage,
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = 8.dp)
                .padding(top = 8.dp, bottom = 0.dp)
                .background(backgroundColor, RoundedCornerShape(4.dp))
                .padding(horizontal = 8.dp, vertical = 4.dp),
            maxLines = 1,
            style = typography.h3.copy(
                color = Color.Black
            )
        )
    }
}

/**
 * End-aligned price block. When the first argument is not null it is uppercased and struck through
 * on a line above, then the price follows in h1 style at 22sp. The cards pass their old price as
 * that first argument.
 */
@Composable
fun ColumnScope.PriceColumn(percentage: String?, price: String, textColor: Color) {
    percentage?.let {
        Text(
            text = it.uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            textAlign = TextAlign.End,
            style = typography.body2.copy(
                color = textColor,
                textDecoration = TextDecoration.LineThrough
            ),
        )
    }
    Text(
        text = price,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        textAlign = TextAlign.End,
        style = typography.h1.copy(
            color = textColor, fontSize = 22.sp
        )
    )
}
