/*
 * A circular image view that carries a photo record and an index. ContainerLayout compares that
 * index to tell whether this view is its pulsing one, and it starts at -1.
 */
package com.melvozo.view

import android.content.Context
import android.util.AttributeSet
import app.model.PhotoData
import de.hdodenhof.circleimageview.CircleImageView

class MainMsgView : CircleImageView {
    var index = -1
    var photoData = PhotoData()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)
}
