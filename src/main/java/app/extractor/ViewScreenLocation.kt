package app.extractor

import android.graphics.Point
import android.view.View

/**
 * The view's top-left corner in screen coordinates (text selection handles and popups are placed
 * from it).
 */
fun View.screenLocation(): Point {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Point(location[0], location[1])
}
