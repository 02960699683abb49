/*
 * Reads and writes photo rows in the PhotoContainer, PhotoList, CollectionPhoto and GiveUpPhoto
 * tables through the Anko helpers on the app database. Every public call returns at once and does
 * its work in doAsync on a background thread. Results come back through callbacks, which most
 * methods post with uiThread, while countPhotoList calls its callback on the worker thread.
 * Loading, deletes and the collection and give-up updates are handed to separate task objects.
 * Both tables keyed on photoId with a prior lookup skip duplicate inserts. PhotoList and
 * PhotoContainer inserts do not check for duplicates.
 */
package app.photo.cache

import app.model.BaseResponse
import app.model.PhotoData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvozo.photo.CustomApplication
import com.melvozo.rp.R
import org.jetbrains.anko.db.classParser
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

object PhotoRepository {

    /**
     * Read when the object is first used, so CustomApplication.instance must already be set by
     * then.
     */
    internal val context: CustomApplication = CustomApplication.instance

    /**
     * 插入
     */
    fun insertCollectionPhoto(photoData: PhotoData) {
        // A photo without an id is dropped before any thread starts, since the lookup and the row
        // both need it.
        if (photoData.photoId == null) return
        doAsync {
            CustomApplication.instance.database.use {
                select("CollectionPhoto").whereSimple("photoId = {photoId}", "photoId" to photoData.photoId!!).exec {
                    // Inserts only when no row has this photoId, so repeated calls keep one row;
                    // new rows start with top = 0.
                    if (!moveToNext()) {
                        insert("CollectionPhoto", "photoId" to photoData.photoId, "time" to photoData.time,
                            "top" to 0, "PhotoUrl" to photoData.photoUrl)
                    }
                }
            }
        }
    }

    /**
     * 删除
     */
    fun deleteFromPhotoList(id: Long) {
        doAsync {
            // removePhotoById schedules another doAsync, so the delete runs on a second background
            // task.
            removePhotoById(id)
        }
    }

    /**
     * 查询
     */
    fun queryGiveUpList(callback: (ArrayList<PhotoData>) -> Unit) {
        doAsync(task = GiveUpLoader(callback))
    }

    fun queryCollectionList(callback: (ArrayList<PhotoData>) -> Unit) {
        doAsync(task = CollectionLoader(callback))
    }

    fun deletePhotoContainer(id: Long) {
        doAsync(task = DeletePhotoContainerTask(id))
    }

    fun readPhotoContainers(callback: (PhotoData) -> Unit) {
        doAsync(task = PhotoContainerLoader(callback))
    }

    private fun removePhotoById(id: Long) {
        doAsync(task = DeletePhotoAction(id))
    }

    fun deleteCollectionPhoto(id: Long, callback: () -> Unit) {
        // Passes the id and callback to CollectionAddTask.
        doAsync(task = CollectionAddTask(id, callback))
    }

    fun giveUpPhoto(photoData: PhotoData) {
        if (photoData.photoId == null) return
        doAsync {
            CustomApplication.instance.database.use {
                select("GiveUpPhoto").whereSimple("photoId = {photoId}", "photoId" to photoData.photoId!!).exec {
                    // The same skip-if-present rule as the collection insert, on the GiveUpPhoto
                    // table without a top column.
                    if (!moveToNext()) {
                        insert("GiveUpPhoto", "photoId" to photoData.photoId, "time" to photoData.time,
                            "PhotoUrl" to photoData.photoUrl)
                    }
                }
            }
        }
    }

    /**
     * 封面表
     * photoId
     * photoUrl
     */
    private fun insertPhotoContainers(photoList: ArrayList<PhotoData>?) {
        doAsync {
            // A null list writes nothing. Otherwise each item becomes one PhotoContainer row
            // inside one database use block.
            if (photoList != null) {
                CustomApplication.instance.database.use {
                    photoList.forEach {
                        insert("PhotoContainer", "photoId" to it.photoId, "photoUrl" to it.photoUrl)
                    }
                }
            }
        }
    }

    fun insertSamplePhotos() {
        // Seeds five containers with ids 1 to 5, storing each drawable resource id as a string in
        // photoUrl.
        insertPhotoContainers(arrayListOf(
            PhotoData(1, R.drawable.p1.toString()),
            PhotoData(2, R.drawable.p2.toString()),
            PhotoData(3, R.drawable.p3.toString()),
            PhotoData(4, R.drawable.p4.toString()),
            PhotoData(5, R.drawable.p5.toString())))
    }

    fun deleteGiveUpPhoto(photoId: Long, callback: () -> Unit) {
        doAsync(task = GiveUpAddTask(photoId, callback))
    }

    fun addPhotoContainer(photo: PhotoData, callback: () -> Unit) {
        doAsync {
            CustomApplication.instance.database.use {
                insert("PhotoContainer", "photoId" to photo.photoId, "photoUrl" to photo.photoUrl)
                uiThread { callback() }
            }
        }
    }

    fun countPhotoContainer(callback: (Int) -> Unit) {
        doAsync {
            context.database.use {
                val c = rawQuery("select count(photoId) as count from PhotoContainer", arrayOf())
                var count = 0
                // An empty result leaves count at 0, so the callback always runs on the UI thread.
                if (c.moveToNext()) {
                    count = c.getInt(0)
                }
                uiThread { callback(count) }
                c.close()
            }
        }
    }

    fun countPhotoList(callback: (Int) -> Unit) {
        doAsync {
            context.database.use {
                val c = rawQuery("select count(photoId) as count from PhotoList", arrayOf())
                // Unlike countPhotoContainer, the callback runs only when a row came back and is
                // called on the background thread.
                if (c.moveToNext()) {
                    val count = c.getInt(0)
                    callback(count)
                }
                c.close()
            }
        }
    }

    fun takeQueuedPhoto(callback: (PhotoData) -> Unit) {
        doAsync(task = PhotoListLoader(callback))
    }

    fun readFirstPhoto(callback: (PhotoData) -> Unit) {
        doAsync {
            CustomApplication.instance.database.use {
                // Rows are sorted by photoUrl as text, and only the first is delivered; an empty
                // table calls nothing.
                select("PhotoContainer").orderBy("photoUrl")
                    .exec {
                        val list = parseList(classParser<PhotoData>())
                        if (list.isNotEmpty()) {
                            uiThread { callback(list.first()) }
                        }
                    }
            }
        }
    }

    fun loadPhotoListFromJson(json: String) {
        try {
            // The anonymous TypeToken keeps the nested generic type so Gson can build
            // BaseResponse<List<PhotoData>>.
            Gson().fromJson<BaseResponse<List<PhotoData>>>(json, object : TypeToken<BaseResponse<List<PhotoData>>>() {

            }.type).let {
                // The cast assumes the parsed list is an ArrayList; a failing cast lands in the
                // catch below with the parse errors.
                savePhotoList(it.data as ArrayList<PhotoData>?)
            }
        } catch (e: Exception) {
            // malformed JSON is ignored
        }
    }

    private fun savePhotoList(list: ArrayList<PhotoData>?) {
        doAsync {
            // A null list ends the background task without touching the database.
            if (list == null) return@doAsync
            CustomApplication.instance.database.use {
                list.forEach {
                    // Each item is inserted as-is, so loading the same JSON twice duplicates rows.
                    insert("PhotoList", "photoId" to it.photoId, "PhotoUrl" to it.photoUrl)
                }
            }
        }
    }

    fun loadPhotoListAsync(callback: (ArrayList<PhotoData?>) -> Unit) {
        doAsync {
            context.database.use {
                select("PhotoList")
                    .exec {
                        val list = parseList(classParser<PhotoData>())
                        // The parsed rows are copied into an ArrayList of nullable items before
                        // going to the UI thread.
                        uiThread { callback(ArrayList<PhotoData?>(list)) }
                    }
            }
        }
    }

}
