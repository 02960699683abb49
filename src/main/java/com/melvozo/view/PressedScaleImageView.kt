/*
 * A plain ImageView with the three standard view constructors; layout inflation calls the
 * two-argument one. It adds no drawing or touch behaviour of its own.
 */
package com.melvozo.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Image view for pressable icons; subclasses add the press listener.
 */
@SuppressLint("AppCompatCustomView")
open class PressedScaleImageView : ImageView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)
}
