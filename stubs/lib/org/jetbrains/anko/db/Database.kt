// Stand-in for Anko SQLite (org.jetbrains.anko.db) written for this project, with only the members the app calls.
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Open helper whose use() runs a block on the (kept open) writable database, one caller at a time. */
abstract class ManagedSQLiteOpenHelper(
    ctx: Context,
    name: String?,
    factory: SQLiteDatabase.CursorFactory? = null,
    version: Int = 1
) : SQLiteOpenHelper(ctx, name, factory, version) {

    private val lock = Any()

    /**
     * The database stays open after use, while Anko's helper counts open uses and closes the
     * database when the last one ends.
     */
    fun <T> use(f: SQLiteDatabase.() -> T): T = synchronized(lock) {
        writableDatabase.f()
    }
}

/** A column type, optionally followed by modifiers, rendered as SQL. */
class SqlType(val sql: String) {
    operator fun plus(modifier: SqlTypeModifier): SqlType = SqlType("$sql ${modifier.sql}")
    override fun toString(): String = sql
}

class SqlTypeModifier(val sql: String) {
    override fun toString(): String = sql
}

val INTEGER: SqlType = SqlType("INTEGER")
val TEXT: SqlType = SqlType("TEXT")
val PRIMARY_KEY: SqlTypeModifier = SqlTypeModifier("PRIMARY KEY")
val UNIQUE: SqlTypeModifier = SqlTypeModifier("UNIQUE")

private fun quote(identifier: String): String = "`" + identifier.replace("`", "``") + "`"

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean = false, vararg columns: Pair<String, SqlType>) {
    val ifClause = if (ifNotExists) "IF NOT EXISTS " else ""
    val columnList = columns.joinToString(", ") { (name, type) -> "${quote(name)} ${type.sql}" }
    execSQL("CREATE TABLE $ifClause${quote(tableName)} ($columnList)")
}

fun SQLiteDatabase.dropTable(tableName: String, ifExists: Boolean = false) {
    val ifClause = if (ifExists) "IF EXISTS " else ""
    execSQL("DROP TABLE $ifClause${quote(tableName)}")
}

/** Inserts one row; returns the new row id, or -1 on failure. */
fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long {
    val contentValues = ContentValues()
    for ((key, value) in values) {
        when (value) {
            null -> contentValues.putNull(key)
            is Long -> contentValues.put(key, value)
            is Int -> contentValues.put(key, value)
            is String -> contentValues.put(key, value)
            is Boolean -> contentValues.put(key, value)
            is Double -> contentValues.put(key, value)
            is Float -> contentValues.put(key, value)
            is ByteArray -> contentValues.put(key, value)
            else -> throw IllegalArgumentException("Unsupported value type for column $key: ${value.javaClass.name}")
        }
    }
    return insert(tableName, null, contentValues)
}

/**
 * Deletes rows matching whereClause, whose {name} placeholders are bound to the named args.
 * An empty clause deletes every row. Returns the number of rows deleted.
 */
fun SQLiteDatabase.delete(tableName: String, whereClause: String = "", vararg args: Pair<String, Any>): Int {
    if (whereClause.isBlank()) return delete(tableName, null, null)
    val (sql, bound) = bindNamedArgs(whereClause, args)
    return delete(tableName, sql, bound)
}

fun SQLiteDatabase.select(tableName: String): SelectQueryBuilder = SelectQueryBuilder(this, tableName)

class SelectQueryBuilder(private val db: SQLiteDatabase, private val tableName: String) {
    private var selection: String? = null
    private var selectionArgs: Array<String>? = null
    private var orderBy: String? = null

    /** Filters rows; {name} placeholders in select are bound to the named args. */
    fun whereSimple(select: String, vararg args: Pair<String, Any>): SelectQueryBuilder {
        // Anko's whereSimple takes positional ? placeholders with String args; this one takes
        // {name} placeholders with named args.
        val (sql, bound) = bindNamedArgs(select, args)
        selection = sql
        selectionArgs = bound
        return this
    }

    fun orderBy(value: String): SelectQueryBuilder {
        orderBy = value
        return this
    }

    /** Runs the query, calls f on the cursor and closes the cursor afterwards. */
    fun <T> exec(f: Cursor.() -> T): T {
        val cursor = db.query(tableName, null, selection, selectionArgs, null, null, orderBy)
        try {
            return cursor.f()
        } finally {
            cursor.close()
        }
    }
}

private val PLACEHOLDER = Regex("\\{([^{}]+)\\}")

/** Turns each {name} into ? and returns the matching values, in order, as bind arguments. */
private fun bindNamedArgs(clause: String, args: Array<out Pair<String, Any>>): Pair<String, Array<String>> {
    val byName = args.toMap()
    val bound = ArrayList<String>()
    val sql = PLACEHOLDER.replace(clause) { match ->
        val name = match.groupValues[1]
        if (!byName.containsKey(name)) throw IllegalArgumentException("No value given for {$name}")
        bound.add(sqlArgument(byName.getValue(name)))
        "?"
    }
    return sql to bound.toTypedArray()
}

private fun sqlArgument(value: Any): String = when (value) {
    is Boolean -> if (value) "1" else "0"
    else -> value.toString()
}
