/*
 * Follows a language change end to end. MainActivity shows the English label and opens
 * SettingActivity with the intent it starts. Picking the second language stores "zh" in the
 * appData preferences and in CustomApplication.language. Returning to the main screen shows the
 * Chinese label, and the give-up screen it then starts shows its title in Chinese.
 */
package com.melvozo.photo

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import app.model.Language
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melvozo.rp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LanguageTest : AppTest() {
    @Test
    fun choosingAnotherLanguageBringsTheMainScreenBackInIt() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("Get a photo", controller.get().findViewById<TextView>(R.id.ivGetPhoto).text.toString())
        controller.get().findViewById<TextView>(R.id.ivDescription).performClick()
        // The intent the tap started is reused to build SettingActivity.
        val intent = shadowOf(app).nextStartedActivity
        // The main screen is paused and stopped so that restart below acts as coming back to it.
        controller.pause().stop()

        val setting = Robolectric.buildActivity(SettingActivity::class.java, intent).setup()
        val list = setting.get().findViewById<RecyclerView>(R.id.rclLanguage)
        @Suppress("UNCHECKED_CAST")
        val languages = (list.adapter as BaseQuickAdapter<Language, *>).data
        // The list holds en first with true and zh second with false.
        assertEquals(listOf(Language("en", true), Language("zh", false)), languages)
        // Position 1 is zh.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(app.mainLooper).idle()
        assertEquals("zh", app.getSharedPreferences("appData", Context.MODE_PRIVATE).getString("language", ""))
        assertEquals("zh", CustomApplication.language)

        setting.pause().stop().destroy()
        // Restart and resume bring back the first MainActivity instance, not a new one.
        controller.restart().resume()
        shadowOf(app.mainLooper).idle()
        assertEquals("捞一张照片", controller.get().findViewById<TextView>(R.id.ivGetPhoto).text.toString())
        controller.get().findViewById<View>(R.id.ivGiveUp).performClick()
        val giveUp = Robolectric.buildActivity(GiveUpActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val titles = ArrayList<View>()
        // The give-up screen's title is found by its text; exactly one view must carry it.
        giveUp.window.decorView.findViewsWithText(titles, "已扔回", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, titles.size)
    }
}
