// Stand-in for Anko SQLite (org.jetbrains.anko.db) written for this project, with only the members the app calls.
package org.jetbrains.anko.db

import android.database.Cursor

/** Builds one object from a row, given as column name -> value (Long, Double, String, ByteArray or null). */
interface RowParser<T> {
    fun parseRow(columns: Map<String, Any?>): T
}

/** Parses every row of the cursor, from the first one. */
fun <T : Any> Cursor.parseList(parser: RowParser<T>): List<T> {
    val result = ArrayList<T>()
    moveToPosition(-1)
    while (moveToNext()) {
        val row = LinkedHashMap<String, Any?>()
        for (i in 0 until columnCount) {
            row[getColumnName(i)] = when (getType(i)) {
                Cursor.FIELD_TYPE_INTEGER -> getLong(i)
                Cursor.FIELD_TYPE_FLOAT -> getDouble(i)
                Cursor.FIELD_TYPE_STRING -> getString(i)
                Cursor.FIELD_TYPE_BLOB -> getBlob(i)
                else -> null
            }
        }
        result.add(parser.parseRow(row))
    }
    return result
}

/**
 * Parser creating T with its no-argument constructor and filling it through the setters named
 * set<ColumnName> (case-insensitive) whose parameter takes the column's value; other columns are
 * skipped.
 */
inline fun <reified T : Any> classParser(): RowParser<T> = ClassRowParser(T::class.java)

@PublishedApi
internal class ClassRowParser<T : Any>(private val type: Class<T>) : RowParser<T> {
    override fun parseRow(columns: Map<String, Any?>): T {
        // Anko's classParser passes the row's values, in column order, to a constructor with one
        // parameter per column; this one calls setters.
        val instance = type.getDeclaredConstructor().newInstance()
        for ((name, value) in columns) {
            for (setter in type.methods) {
                if (!setter.name.equals("set$name", true) || setter.parameterTypes.size != 1) continue
                val param = setter.parameterTypes[0].kotlin.javaObjectType
                // An integer column also fills an Int setter.
                val arg = if (value is Long && param == Integer::class.java) value.toInt() else value
                if (if (arg == null) !setter.parameterTypes[0].isPrimitive else param.isInstance(arg)) {
                    setter.invoke(instance, arg)
                    break
                }
            }
        }
        return instance
    }
}
