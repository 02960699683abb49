// Stand-in for Anko SQLite (org.jetbrains.anko.db) written for this project, with only the members the app calls.
package org.jetbrains.anko.db

import android.database.Cursor
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.util.Locale

/** Builds one object from a row, given as column name -> value (Long, Double, String, ByteArray or null). */
interface RowParser<T> {
    fun parseRow(columns: Map<String, Any?>): T
}

/** Parses every row of the cursor, from the first one. */
fun <T : Any> Cursor.parseList(parser: RowParser<T>): List<T> {
    val result = ArrayList<T>()
    val names = columnNames
    moveToPosition(-1)
    while (moveToNext()) {
        val row = LinkedHashMap<String, Any?>()
        for (i in names.indices) {
            row[names[i]] = when (getType(i)) {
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
 * Parser creating T with its no-argument constructor and filling it through the setters
 * named set<ColumnName> (case-insensitive). Columns without a usable setter are skipped.
 */
inline fun <reified T : Any> classParser(): RowParser<T> = ClassRowParser(T::class.java)

@PublishedApi
internal class ClassRowParser<T : Any>(type: Class<T>) : RowParser<T> {
    private val noArgConstructor: Constructor<T> = type.getDeclaredConstructor().apply { isAccessible = true }

    private val setters: Map<String, List<Method>> = type.methods
        .filter { it.name.length > 3 && it.name.startsWith("set") && it.parameterTypes.size == 1 }
        .groupBy { it.name.substring(3).lowercase(Locale.ROOT) }

    override fun parseRow(columns: Map<String, Any?>): T {
        val instance = noArgConstructor.newInstance()
        for ((name, value) in columns) {
            val candidates = setters[name.lowercase(Locale.ROOT)] ?: continue
            // With overloads (e.g. setTop(Boolean) and setTop(Int)) the closest type wins.
            val setter = candidates
                .mapNotNull { method -> rank(method.parameterTypes[0], value)?.let { method to it } }
                .minByOrNull { it.second }?.first ?: continue
            setter.invoke(instance, convert(setter.parameterTypes[0], value))
        }
        return instance
    }

    /** How well value fits a parameter type (lower is better), or null when it can't be set. */
    private fun rank(type: Class<*>, value: Any?): Int? = when (value) {
        null -> if (type.isPrimitive) null else 0
        is Long -> when (type) {
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> 0
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> 1
            Double::class.javaPrimitiveType, Double::class.javaObjectType,
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> 2
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> 3
            String::class.java -> 4
            else -> null
        }
        is Double -> when (type) {
            Double::class.javaPrimitiveType, Double::class.javaObjectType,
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> 0
            Long::class.javaPrimitiveType, Long::class.javaObjectType,
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> 1
            String::class.java -> 4
            else -> null
        }
        is String -> if (type == String::class.java) 0 else null
        is ByteArray -> if (type == ByteArray::class.java) 0 else null
        else -> null
    }

    private fun convert(type: Class<*>, value: Any?): Any? = when (value) {
        is Long -> when (type) {
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> value
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> value.toInt()
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> value.toDouble()
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> value.toFloat()
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> value != 0L
            else -> value.toString()
        }
        is Double -> when (type) {
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> value
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> value.toFloat()
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> value.toLong()
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> value.toInt()
            else -> value.toString()
        }
        else -> value
    }
}
