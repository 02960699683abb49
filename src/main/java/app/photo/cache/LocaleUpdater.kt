/*
 * Applies a chosen Locale either to live resources or to a new configuration context, and
 * recreates activities so they are rebuilt with it.
 */
package app.photo.cache

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.support.annotation.RequiresApi
import java.util.Locale

object LocaleUpdater {
    fun updateActivityLocale(locale: Locale, context: Activity) {
        // From API 24 the locale argument goes unused here; the activity is only recreated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.recreate()
        } else {
            // Below API 24 the resources are updated in place before recreation, so the rebuilt
            // activity reads the new locale.
            val config = context.resources.configuration
            config.setLocale(locale)
            val dm = context.resources.displayMetrics
            context.resources.updateConfiguration(config, dm)
            context.recreate()
        }
    }

    fun updateContextLocale(locale: Locale, context: Context) {
        val config = context.resources.configuration
        config.setLocale(locale)
        val dm = context.resources.displayMetrics
        context.resources.updateConfiguration(config, dm)
    }
    
    @RequiresApi(Build.VERSION_CODES.N)
    fun createLocalizedContext(context: Context, locale: Locale): Context {
        val config = context.resources.configuration
        config.setLocale(locale)
        val list = LocaleList(locale)
        // Also replaces the process-wide default LocaleList, not just the configuration of the
        // returned context.
        LocaleList.setDefault(list)
        config.setLocales(list)
        return context.createConfigurationContext(config)
    }
}
