// Stand-in for Anko (org.jetbrains.anko) written for this project, with only the members the app calls.
package org.jetbrains.anko

import android.content.Context
import kotlin.math.roundToInt

/** Converts dp to pixels with the screen density, rounded to the nearest pixel. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()
