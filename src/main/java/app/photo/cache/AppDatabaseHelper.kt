/*
 * Provides one shared SQLite helper, built lazily from the application context, whose first
 * creation builds four photo-related tables.
 */
package app.photo.cache

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.UNIQUE
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.dropTable

class AppDatabaseHelper(ctx: Context) : ManagedSQLiteOpenHelper(ctx, "MyDatabase", null, 1) {
    companion object {
        private var instance: AppDatabaseHelper? = null

        fun getInstance(ctx: Context): AppDatabaseHelper {
            // Locking the companion makes the null check and the construction one step, so
            // concurrent first calls still share a single helper; using the application context
            // keeps the helper from holding an activity.
            synchronized(this) {
                if (instance == null) {
                    instance = AppDatabaseHelper(ctx.applicationContext)
                }

                return instance!!
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // Passing true adds IF NOT EXISTS; only this table marks photoId UNIQUE as well as PRIMARY
        // KEY.
        db.createTable("GiveUpPhoto", true,
            "photoId" to INTEGER + PRIMARY_KEY + UNIQUE,
            "time" to INTEGER,
            "photoUrl" to TEXT)
        db.createTable("CollectionPhoto", true,
            "photoId" to INTEGER + PRIMARY_KEY,
            "top" to INTEGER,
            "time" to INTEGER,
            "photoUrl" to TEXT)
        // PhotoList and PhotoContainer have no key, so the same photoId may appear in several rows
        // and a delete by photoId removes all of them.
        db.createTable("PhotoList", true,
            "photoId" to INTEGER,
            "photoUrl" to TEXT)
        db.createTable("PhotoContainer", true,
            "photoId" to INTEGER,
            "photoUrl" to TEXT)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.dropTable("GiveUpMood", true)
        db.dropTable("CollectionPhoto", true)
        db.dropTable("PhotoList", true)
        db.dropTable("PhotoContainer", true)
    }
}
