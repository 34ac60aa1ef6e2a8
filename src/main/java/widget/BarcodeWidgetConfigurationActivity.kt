package widget

import common.ToolbarActivity

import presentation.provideScreenPresenter

import databinding.WidgetBarcodeActivityBinding

/**
 * The content is inflated from WidgetBarcodeActivityBinding and populated by show().
 */
class BarcodeWidgetConfigurationActivity :
    ToolbarActivity(
        provideScreenPresenter(
            contentBindingCallback = WidgetBarcodeActivityBinding::inflate,
            screenPresenter = ::show
        )
    )
