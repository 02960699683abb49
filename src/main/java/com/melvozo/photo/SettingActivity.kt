/*
 * Language picker. Each code in LANGUAGES becomes a row that shows the language's own name, with a
 * tick on the current one. Tapping a row stores its code and passes it to LocaleUpdater.
 * attachBaseContext reads CustomApplication.language, so from Android N on this screen, like the
 * other screens with the same override, picks up the stored choice.
 */
package com.melvozo.photo

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import app.model.Language
import app.photo.cache.LocaleUpdater
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvozo.rp.R
import java.util.Locale

/**
 * Language setting: the languages the app has strings for, the current one marked.
 */
class SettingActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            super.attachBaseContext(LocaleUpdater.createLocalizedContext(newBase!!, Locale(CustomApplication.language)))
        else
            super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        findViewById<View>(R.id.ivBack).setOnClickListener(BackClickListener(this))

        // Exactly one row is selected when CustomApplication.language is in the list, and none
        // otherwise.
        val languages = LANGUAGES.map { Language(it, it == CustomApplication.language) }
        val adapter = object : BaseQuickAdapter<Language, BaseViewHolder>(R.layout.item_language, languages) {
            override fun convert(helper: BaseViewHolder?, item: Language) {
                val locale = Locale(item.language)
                // Each name is given in its own language: en shows English and zh shows 中文.
                helper!!.getView<TextView>(R.id.tvLanguage).text = locale.getDisplayLanguage(locale)
                helper.getView<View>(R.id.ivSelect).visibility = if (item.isSelect) View.VISIBLE else View.INVISIBLE
            }
        }
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                chooseLanguage((adapter.data[position] as Language).language)
            }
        })
        val rclLanguage = findViewById<RecyclerView>(R.id.rclLanguage)
        rclLanguage.layoutManager = LinearLayoutManager(this)
        rclLanguage.adapter = adapter
    }

    /**
     * Stores the language and brings this screen back in it; the main screen is rebuilt when it
     * shows again.
     */
    private fun chooseLanguage(language: String) {
        // The androidx edit block ends in apply, so the write reaches storage in the background,
        // while the in-memory fields below take effect at once.
        getSharedPreferences("appData", Context.MODE_PRIVATE).edit { putString("language", language) }
        CustomApplication.language = language
        CustomApplication.languageChanged = true
        // Runs after the fields are set, so anything built from CustomApplication.language during
        // the locale update sees the new value.
        LocaleUpdater.updateActivityLocale(Locale(language), this)
    }

    companion object {
        /**
         * The languages of the app's strings: the default one and values-zh.
         */
        private val LANGUAGES = listOf("en", "zh")
    }
}
