/*
 * Holds process-wide state: the singleton instance, the user id, the remote config and the chosen
 * language. onCreate sets instance and language, which are lateinit, so it must run before other
 * classes read them. It also sets up screen metrics and the ads SDK and resets the daily ad
 * counts.
 */
package com.melvozo.photo

import android.app.Application
import android.content.Context
import android.os.Build
import app.photo.cache.AdCounter
import app.photo.cache.LocaleUpdater
import app.photo.cache.ScreenUtil
import app.model.ApiInfoResponse
import com.google.android.gms.ads.MobileAds
import java.util.Locale

class CustomApplication: Application()
{
    // A field: the framework jar compiled against has a getUserId() of its own.
    @JvmField var userId = 0
    var appConfig = ApiInfoResponse()

    companion object {
        lateinit var instance: CustomApplication
        lateinit var language:String
        var languageChanged = false
    }
    val themeName = "three"
    val versionName = "1.0.3"

    override fun onCreate() {
        super.onCreate()

        instance = this

        userId = getSharedPreferences("appData", Context.MODE_PRIVATE).getInt("userId", 0)

        ScreenUtil.initScreenMetrics(this)

        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000")

        val sharedPreferences = getSharedPreferences("appData",Context.MODE_PRIVATE)
        // An empty stored value means no language was chosen. Below N, a chosen language is
        // applied to the application context; when none was chosen, the device locale's language
        // is used.
        language = sharedPreferences.getString("language","")

        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N&&language.isNotEmpty()){
            LocaleUpdater.updateContextLocale(Locale(language),this)
        }

        if(language.isEmpty()){
            val locale = Locale.getDefault()
            language = locale.language
        }

        AdCounter.resetAdCountsIfNewDay()
    }
}
