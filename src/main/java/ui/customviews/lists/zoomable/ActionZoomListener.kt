/*
 * Adapts a receiver lambda to ZoomListener: on each zoom change it runs the lambda on the
 * reporting view and ignores the other reported values.
 */
package ui.customviews.lists.zoomable

class ActionZoomListener(
  private val action: ZoomRecyclerView.() -> Unit)
  : ZoomRecyclerView.ZoomListener
{
  override fun onZoomChanged(zoomRV: ZoomRecyclerView, scaleEnabled: Boolean, isZoomed: Boolean, defaultScaleFactor: Float, actualScaleFactor: Float, minScaleFactor: Float, maxScaleFactor: Float)
  {
    action(zoomRV)
  }
}
