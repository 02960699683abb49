/*
 * Adds a Context shortcut to the AppDatabaseHelper singleton and a check that a string has only
 * digits 0-9.
 */
package app.photo.cache

import android.content.Context
import java.util.regex.Pattern

val Context.database: AppDatabaseHelper
    get() = AppDatabaseHelper.getInstance(applicationContext)

fun String.isNumeric(): Boolean {
    val pattern = Pattern.compile("[0-9]*")
    return pattern.matcher(this).matches()
}
