/*
 * Serializable photo record whose id and picture keys map to photoId and photoUrl, while time,
 * isTop and top use their own names.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PhotoData(
    @SerializedName("id")
    var photoId: Long? = null,
    @SerializedName("picture")
    var photoUrl: String ="",
    var time :  Long = 0,
    var isTop :  Boolean = false,
    var top :  Int = 0

    ) :
    Serializable{

}
