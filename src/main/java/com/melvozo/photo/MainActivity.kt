/*
 * Runs the main screen, where photo message views are placed in flRandom at a fixed set of
 * coordinate slots, and opened, kept or thrown from there. Listener and callback objects built
 * with this activity reach its private methods only through the companion forwarders. A thrown
 * view's slot goes back into freeIndexes, and addRandomMsgView takes from that pool before falling
 * back to a wrapping running index. Opening a view first requests an interstitial ad, and the
 * result decides whether the photo dialog opens now or from a runnable posted 100 ms later. The
 * locale is applied in attachBaseContext, and onStart recreates the activity once after a language
 * change.
 */
package com.melvozo.photo

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import app.model.Coordinate
import app.model.PhotoData
import app.photo.cache.LocaleUpdater
import app.photo.cache.Logger
import app.photo.cache.PhotoRepository
import app.photo.cache.ScreenUtil
import app.photo.cache.WebSocketManager
import com.melvozo.rp.R
import com.melvozo.view.MainMsgView
import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.dip
import java.util.Locale

/**
 * 主页面
 */
class MainActivity : AppCompatActivity() {

    /**
     * Read and overwritten by checkClickInterval; starts at 0, so the first tap always passes the
     * 500 ms check in clickInterval.
     */
    private var lastClickTime = 0L
    private val clickInterval = 500L
    /**
     * Slots whose view was thrown, waiting to be reused; addRandomMsgView draws from here at
     * random before using the running index.
     */
    private val freeIndexes = ArrayList<Int>()
    /**
     * Next slot to hand out when no freed slot exists; addRandomMsgView resets it to 0 once it
     * reaches the slot count.
     */
    private var index = 0
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms goes
     * on to the ad instead.
     */
    private var lastExitTime = 0L

    /**
     * Assigned in initCoordinates during onCreate, so any read before that throws because the
     * property is lateinit.
     */
    private lateinit var coordinates: ArrayList<Coordinate>

    private fun loadPhotos() {
        // A first run starts from the sample photos.
        val shared = getSharedPreferences("appData", Context.MODE_PRIVATE)
        // The flag lives in the private "appData" preferences, so sample photos are inserted only
        // while it is unset and never again after it is saved.
        if (!shared.getBoolean("samples_added", false)) {
            PhotoRepository.insertSamplePhotos()
            shared.edit().putBoolean("samples_added", true).apply()
        }
        // The stored photos are handed to MainPhotoSelectCallback, which holds this activity.
        PhotoRepository.readPhotoContainers(MainPhotoSelectCallback(this))
    }

    private fun bindGetPhotoClick() {
        ivGetPhoto.setOnClickListener(RandomRefreshClickListener(this))
    }

    /**
     * 检查点击间隔
     */
    private fun checkClickInterval(): Boolean {

        // lastClickTime is updated even when the check fails, so rapid taps keep the block going:
        // taps at 0, 300 and 700 ms give true, false (300 < 500), then false again (700 - 300 =
        // 400).
        val currentTime = System.currentTimeMillis()

        val result = currentTime - lastClickTime >= clickInterval

        lastClickTime = currentTime

        return result
    }

    /**
     * Besides the toast, disables the background click, clears ivMsg's animation and hides it,
     * which undoes showMsgAnimation.
     */
    private fun showNoMessageToast() {
        Toast.makeText(this, getString(R.string.not_msg), Toast.LENGTH_LONG).show()
        viewBg.isClickable = false
        ivMsg.animation = null
        ivMsg.visibility = View.INVISIBLE
    }

    private fun showExitDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.adl_hint))
        builder.setMessage(R.string.adl_msg)
        builder.setNegativeButton(R.string.adl_cancel, NoOpDialogListener)
        builder.setPositiveButton(R.string.adl_yes, MainConfirmClickListener(this))

        val dialog = builder.create()
        // Cancelling is turned off, so only the two buttons can close the dialog: the negative one
        // does nothing, and the positive one runs MainConfirmClickListener.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun attachBaseContext(newBase: Context?) {
        // On N and above the locale is applied to the base context, except right after a
        // language change, when the plain context is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!CustomApplication.languageChanged) {
                val localeUpdatedContext =
                    LocaleUpdater.createLocalizedContext(newBase!!, Locale(CustomApplication.language))
                super.attachBaseContext(localeUpdatedContext)
                return
            }
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ads are requested and preloaded before the layout is set, and onMessageThrown repeats
        // both calls.
        InterstitialAdManager.instance.requestAd(null)
        InterstitialAdManager.instance.preloadAd()
        Logger.log("logsss", "onCreate")
        setContentView(R.layout.activity_main)
        Logger.log("mainActivity", ScreenUtil.getScreenHeight())
        ScreenUtil.initScreenMetrics(this)
        // Must follow setContentView because it reads and resizes flRandom, and must run before
        // any addRandomMsgView call, which indexes into coordinates.
        initCoordinates()

        bindGetPhotoClick()
        bindCollectionClick()

        ivGiveUp.setOnClickListener(GiveUpClickListener(this))

        ivDescription.setOnClickListener(SettingClickListener(this))
        ivHead.setOnClickListener(RankingClickListener(this))
        // Messages pushed through the web socket are delivered to MainPhotoDeleteCallback for this
        // activity.
        WebSocketManager.webSocketPresenter.setOnNewListen(MainPhotoDeleteCallback(this))
        loadPhotos()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("logsss", "onDestroy")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val currentTime = System.currentTimeMillis()
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Presses at t and t+1500 show the ad through MainRefreshDoneCallback; a press at
            // t+2500 only shows the toast again and restarts the window.
            if (currentTime - lastExitTime < 2000) {
                InterstitialAdManager.instance.showAd(MainRefreshDoneCallback(this))
            } else {
                Toast.makeText(this, getString(R.string.msg_exit), Toast.LENGTH_SHORT).show()
                lastExitTime = System.currentTimeMillis()
            }
            // The back key is consumed on both branches, so the default back handling never runs
            // here.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        Logger.log("logsss", "onPause")
    }

    override fun onResume() {
        super.onResume()
        Logger.log("logsss", "onResume")
    }

    override fun onStart() {
        super.onStart()
        Logger.log("logsss", "onStart")
        // ContainerRefreshRunnable is posted 1500 ms after every start, including a start that is
        // followed by recreate.
        flRandom.postDelayed(ContainerRefreshRunnable(this), 1500)
        if (CustomApplication.languageChanged) {
            // The flag is cleared right after recreate is requested, so this branch runs once for
            // each language change.
            recreate()
            CustomApplication.languageChanged = false
        }
    }

    override fun onStop() {
        Logger.log("logsss", "onStop")
        super.onStop()
        // The flRandom animation is cancelled whenever the activity stops, and it runs again from
        // the runnable posted in onStart.
        flRandom.cancelAnimation()
    }

    private fun exitApp() {
        // The activity finishes and then the process ends at once, so work still queued in it does
        // not run.
        finish()
        System.exit(0)
    }

    private fun showMsgAnimation() {
        // Makes the background clickable and shows ivMsg, the reverse of showNoMessageToast; the
        // listener is attached after the animation has started.
        viewBg.isClickable = true
        ivMsg.visibility = View.VISIBLE
        val load = AnimationUtils.loadAnimation(this, R.anim.anim_get_msg)
        ivMsg.startAnimation(load)
        load.setAnimationListener(ImageAnimationEndListener(this))
    }

    /**
     * 初始化铁门坐标系
     */
    private fun initCoordinates() {
        // Five slots in dp, used as left and top margins inside flRandom; the slot number is the
        // position in this list.
        coordinates = arrayListOf(
            Coordinate(dip(5), dip(40)),
            Coordinate(dip(30), dip(240)),
            Coordinate(dip(120), dip(140)),
            Coordinate(dip(230), dip(30)),
            Coordinate(dip(250), dip(230))
        )

        // On large screens flRandom is pushed down by a share of the screen height, e.g. 1920 /
        // 4.8 = 400 px of top margin.
        if (ScreenUtil.isLargeScreen) {
            val containerParams =
                flRandom.layoutParams as RelativeLayout.LayoutParams //for RelativeLayout

            val height = ScreenUtil.getScreenHeight()
            containerParams.topMargin = (height / 4.8).toInt()
            flRandom.layoutParams = containerParams
            flRandom.requestLayout()
        }

        // Stored in the companion, so the count of 5 is shared by every instance and read through
        // getTotalCoordinates.
        totalCoordinates = coordinates.size

    }

    private fun bindCollectionClick() {
        ivCollection.setOnClickListener(CollectionOpenClickListener(this))
    }


    /**
     * 添加随机消息
     */
    private fun addRandomMsgView(photoData: PhotoData) {
        // Locks on the activity so the child count check, the slot choice and the index increment
        // happen together for each caller.
        synchronized(this) {
            val childCount = flRandom.childCount
            // When every slot already holds a view, nothing is added and this photo is dropped.
            if (childCount < coordinates.size) {

                var slot = -1
                if (freeIndexes.isNotEmpty()) {
                    // The freed slot is removed from the pool when taken, so one freed slot serves
                    // only one new view.
                    slot = freeIndexes.removeAt((Math.random() * freeIndexes.size).toInt())
                }
                val msgView = MainMsgView(this)
                msgView.photoData = photoData
                msgView.setBackgroundResource(R.mipmap.icon_main_photo)
                //1. 设置布局属性
                var layoutParams =
                    FrameLayout.LayoutParams(dip(110), dip(110))


                Logger.log("coordinate", "indexi ----> $index")
                if (slot < 0) {
                    // With no freed slot the running index is taken; it wraps to 0 after the last
                    // slot, e.g. 5 becomes 0.
                    if (index >= coordinates.size) index = 0
                    slot = index++
                }
                //2. 随机获取一组坐标
                val c = coordinates[slot]
                // The slot is stored on the view so onMessageThrown can return it to freeIndexes.
                msgView.index = slot

                // The coordinate's width and height serve as the left and top margins.
                layoutParams.leftMargin = c.width
                layoutParams.topMargin = c.height

                //将布局属性设置给瓶子View对象
                msgView.layoutParams = layoutParams
                // flRandom adds the view itself and reports selection through
                // PhotoViewSelectCallback.
                flRandom.addMsgView(msgView, PhotoViewSelectCallback(this))
            }
        }
    }

    /**
     * 设置快捷发送页面展示或隐藏
     */
    private fun setFunPanelVisible(show: Boolean) {
        if (show) {
            llFun.visibility = View.VISIBLE
        } else {
            llFun.visibility = View.GONE
        }
    }

    private fun showPhotoDialog(view: View?, photoData: PhotoData) {
        // The dialog is shown before the image and message are set; its two actions get the same
        // photo and view.
        val dialog = PhotoDialog(this)
        dialog.show()
        dialog.loadImage(photoData.photoUrl)
        dialog.setOnLoseClickListener(PhotoSaveShowAction(this, dialog, photoData, view))
        dialog.setOnSaveClickListener(
            CollectionSuccessAction(
                this,
                photoData,
                view,
                dialog
            )
        )
        dialog.setMessage(photoData.photoUrl)
    }


    /**
     * 播放扔出消息的动画
     */
    private fun throwMessageAnimation(view: View?, photoId: Long) {
        if (view != null) {
            // A null view is allowed and only skips the removal; the throw animation still plays
            // and the panel is hidden.
            flRandom.removeView(view)
        }

        val load = AnimationUtils.loadAnimation(this, R.anim.throw_send_msg)
        ivMsg.visibility = View.VISIBLE
        ivMsg.startAnimation(load)
        setFunPanelVisible(false)
        // MsgAnimationListener is set after the animation has started.
        load.setAnimationListener(MsgAnimationListener(this))
    }

    /**
     * 发送一个照片
     */
    private fun sendMessage(photoData: PhotoData) {
        // The photo is stamped with the current time before it is stored as a collection photo.
        photoData.time = System.currentTimeMillis()
        PhotoRepository.insertCollectionPhoto(photoData)
    }

    /**
     * 在消息抛出后，需要将随机坐标保存在集合中，以便这个位置可以再次被设置
     */
    private fun onMessageThrown(showView: View, photoData: PhotoData) {
        // Only MainMsgView carries a slot, and the contains check keeps a slot from being pooled
        // twice if the same view is thrown again.
        if (showView is MainMsgView) {
            if (!freeIndexes.contains(showView.index)) {
                freeIndexes.add(showView.index)
            }
        }
        // The boolean from requestAd picks the path: true posts PhotoShowRunnable on the view
        // after 100 ms, false opens the photo dialog now.
        var adLoaded = InterstitialAdManager.instance.requestAd(null)
        InterstitialAdManager.instance.preloadAd()
        // The view's heartbeat is stopped before either path shows the photo.
        flRandom.cancelHeartBeat(showView)
        if (adLoaded) {
            showView.postDelayed(PhotoShowRunnable(this, showView, photoData), 100)
        } else {
            showPhotoDialog(showView, photoData)
        }
    }

    /**
     * 显示底部菜单
     */
    private fun showFunPanel() {
        setFunPanelVisible(true)
        // The fun panel is shown and background taps are turned off.
        viewBg.isClickable = false
    }

    /**
     * Listener and callback classes reach the private members only through these forwarders, each
     * of which takes the activity to act on.
     */
    companion object {
        private var totalCoordinates = 0

        fun getTotalCoordinates() = totalCoordinates

        fun checkClickIntervalFor(activity: MainActivity) = activity.checkClickInterval()

        fun hideMsgViewFor(activity: MainActivity) {
            activity.showNoMessageToast()
        }

        fun showExitDialogFor(activity: MainActivity) {
            activity.showExitDialog()
        }

        fun exitAppFor(activity: MainActivity) {
            activity.exitApp()
        }

        fun showMsgAnimationFor(activity: MainActivity) {
            activity.showMsgAnimation()
        }

        fun addRandomMsgViewFor(activity: MainActivity, photoData: PhotoData) {
            activity.addRandomMsgView(photoData)
        }

        fun setFunPanelVisibleFor(activity: MainActivity, show: Boolean) {
            activity.setFunPanelVisible(show)
        }

        fun showPhotoDialogFor(activity: MainActivity, view: View?, photoData: PhotoData) {
            activity.showPhotoDialog(view, photoData)
        }

        fun removeThrownViewFor(activity: MainActivity, view: View?, photoId: Long) {
            // Despite its name, this forwards to throwMessageAnimation, which removes the view and
            // plays the throw animation.
            activity.throwMessageAnimation(view, photoId)
        }

        fun sendMessageFor(activity: MainActivity, photoData: PhotoData) {
            activity.sendMessage(photoData)
        }

        fun onMessageThrownFor(activity: MainActivity, view: View, photoData: PhotoData) {
            activity.onMessageThrown(view, photoData)
        }

        fun showFunPanelFor(activity: MainActivity) {
            activity.showFunPanel()
        }
    }

}
