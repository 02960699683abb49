package app.model

import com.chad.library.adapter.base.b.a_2

/**
 * a() returns the type, 291 unless another value is given, for the adapter's a_2 interface.
 */
data class Language(
    val language: String = "",
    var isSelect: Boolean = false,
    private val type: Int = 291
) : a_2 {
    override fun a(): Int {
        return type
    }
}
