/*
 * Caches the display's pixel size and density from the first usable Context and derives dp sizes
 * and dp-to-pixel conversions from them. Until initScreenMetrics succeeds, all fields stay 0, so
 * sizes read 0 and dpToPx returns 0.
 */
package app.photo.cache

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object ScreenUtil {
    private var screenWidth = 0
    private var screenHeight = 0
    private var screenWidthDp = 0
    private var screenHeightDp = 0
    private var density = 0f
    private var initialized = false

    fun getScreenWidth(): Int {
        return screenWidth
    }

    fun getScreenHeight(): Int {
        return screenHeight
    }

    val isLargeScreen: Boolean
        get() {
            // The range is inclusive, so heights from 1921 to 2559 pixels count and 1920 or 2560
            // do not.
            return screenHeight in 1921..2559
        }

    fun initScreenMetrics(activity: Context?) {
        // Only the first call with a non-null context measures. Later calls keep the old values
        // even after rotation or on another display.
        if (!initialized && activity != null) {
            initialized = true
            val dm = DisplayMetrics()
            (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(dm)
            screenWidth = dm.widthPixels
            screenHeight = dm.heightPixels
            density = dm.density
            // Dp sizes are truncated, e.g. 1080 px at density 2.75 gives 392.
            screenWidthDp = (screenWidth.toFloat() / density).toInt()
            screenHeightDp = (screenHeight.toFloat() / density).toInt()
        }
    }

    fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds to nearest, e.g. 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (dp * density + 0.5f).toInt()
    }
}
