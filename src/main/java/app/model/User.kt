/*
 * User profile mapped by Gson, where the nickname key fills name, which is "jack" when the key is
 * absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("nickname")
    val name: String = "jack",
    @SerializedName("headPicture")
    val headPicture: String = ""
)
