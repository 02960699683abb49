/*
 * A dialog that shows one photo with save and lose buttons and cannot be cancelled. loadImage
 * records the image source and loads it with Glide. The setOn...ClickListener methods attach the
 * caller's callbacks to the buttons. These methods look up views in the content that onCreate
 * sets, so onCreate must have run first.
 */
package com.melvozo.photo

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import app.photo.cache.isNumeric
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.melvozo.rp.R
import com.melvozo.view.RoundImageView

class PhotoDialog(context:Context):AlertDialog(context,R.style.NoBackGroundDialog)
{
    /**
     * The last source passed to loadImage; empty until it is called.
     */
    internal var imgUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this AlertDialog's window work with the soft
        // keyboard.
        window!!.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)

        setContentView(R.layout.get_photo_layout)

        // Neither a tap outside nor the back key closes the dialog, so it has to be dismissed from
        // code.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)

        // Shuffles the five bundled drawable ids in place each time the dialog is created.
        photoResIds.shuffle()

        findViewById<RoundImageView>(R.id.ivPhoto).setOnClickListener(NonEmptyClickListener(this))
    }

    fun setOnSaveClickListener(callback: () -> Unit){
        findViewById<TextView>(R.id.btnSave).setOnClickListener(InvokeClickListener(callback))
    }

    fun setOnLoseClickListener(callback: () -> Unit){
        findViewById<TextView>(R.id.btnLose).setOnClickListener(InvokeOnClickListener(callback))
    }

    fun loadImage(imgUrl:String){
        this.imgUrl = imgUrl

        // Same rule as the collection list: numeric text is a resource id, and any other text is a
        // URL or path.
        if(imgUrl.isNumeric()){
            Glide.with(context)
                    .load(Integer.parseInt(imgUrl))
                    .apply(RequestOptions().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(200,200)
                            .dontAnimate()
                            .placeholder(R.mipmap.bg_main))
                    .thumbnail(0.1f)
                    .into(findViewById<RoundImageView>(R.id.ivPhoto))
        }else{
            Glide.with(context)
                    .load(imgUrl)
                    .apply(RequestOptions().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(200,200)
                            .dontAnimate()
                            .placeholder(R.mipmap.bg_main))
                    .thumbnail(0.1f)
                    .into(findViewById<RoundImageView>(R.id.ivPhoto))
        }
    }

    /**
     * Property initialisers run at construction, so this list already exists when onCreate
     * shuffles it, even though it is declared below.
     */
    private val photoResIds = arrayListOf(R.drawable.p1,R.drawable.p2,R.drawable.p3,R.drawable.p4,R.drawable.p5)
}
