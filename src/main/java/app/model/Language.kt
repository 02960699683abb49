package app.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * getItemType() returns the type, 291 unless another value is given, for the adapter's MultiItemEntity interface.
 */
data class Language(
    val language: String = "",
    var isSelect: Boolean = false,
    private val type: Int = 291
) : MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }
}
