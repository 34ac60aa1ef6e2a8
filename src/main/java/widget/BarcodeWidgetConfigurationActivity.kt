/*
 * Configuration screen for the barcode widget: a ToolbarActivity whose presenter inflates
 * WidgetBarcodeActivityBinding and fills it through show.
 */
package widget

import common.ToolbarActivity

import app.billing.ShopHelpers.Companion.createScreenPresenter as provideScreenPresenter

import databinding.WidgetBarcodeActivityBinding

class BarcodeWidgetConfigurationActivity :
    ToolbarActivity(
        provideScreenPresenter(
            bindingProvider = WidgetBarcodeActivityBinding::inflate,
            content = ::show
        )
    )
