package app.photo.cache

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/**
 * Scales the view through the given values on both axes.
 */
fun scaleAnimator(view: View, values: FloatArray, duration: Long): ObjectAnimator =
    ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat(View.SCALE_X, *values),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, *values)
    ).setDuration(duration)
