package app.photo.cache

import android.Manifest
import android.app.WallpaperManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Environment
import android.widget.Toast
import com.bumptech.glide.Glide
import com.melvozo.photo.CustomApplication
import com.melvozo.rp.R
import com.yanzhenjie.permission.AndPermission
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.uiThread
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object WallpaperHelper {
    /**
     * sets the desktop wallpaper from a file path
     */
    private fun setWallpaperFromPath(path: String) {
        // Only IOException shows the failure toast; other exceptions propagate. A null manager
        // shows no toast at all.
        try {
            (CustomApplication.instance.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager?)?.let { manager ->
                val b = BitmapFactory.decodeFile(path)
                manager.setBitmap(
                    b
                )

                Toast.makeText(
                    CustomApplication.instance,
                    CustomApplication.instance.getString(R.string.set_paper_success),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: IOException) {
            Toast.makeText(
                CustomApplication.instance,
                CustomApplication.instance.getString(R.string.set_paper_failure),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * sets the desktop wallpaper from a drawable resource id
     */
    private fun setWallpaperFromResource(resource: Int) {
        // Only IOException shows the failure toast; other exceptions propagate. A null manager
        // shows no toast at all.
        try {
            (CustomApplication.instance.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager?)?.let { manager ->
                manager.setBitmap(BitmapFactory.decodeResource(CustomApplication.instance.resources, resource))

                Toast.makeText(
                    CustomApplication.instance,
                    CustomApplication.instance.getString(R.string.set_paper_success),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: IOException) {
            Toast.makeText(
                CustomApplication.instance,
                CustomApplication.instance.getString(R.string.set_paper_failure),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * request read and write permission on sd card
     */
    fun runWithStoragePermission(func: (Boolean) -> Unit) {
        // The application context is passed, not an activity, so the permission request has no
        // activity of its own.
        val act = CustomApplication.instance
        AndPermission.with(act).runtime().permission(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).onDenied(StoragePermissionDeniedHandler).onGranted(StoragePermissionGrantedHandler(func)).start()
    }

    /**
     * set the wallpaper: numeric values are used as resource ids,
     * anything else is downloaded with Glide first.
     */
    fun setWallpaperFromUrl(imgUrl: String, func: (Boolean) -> Unit) {
        // A numeric string such as "2131230850" is taken as a drawable id; func(true) follows
        // whatever setWallpaperFromResource did.
        if (imgUrl.isNumeric()) {
            setWallpaperFromResource(imgUrl.toInt())
            func(true)
        } else {
            // Glide's submit().get() blocks, so the download runs off the main thread; the
            // wallpaper is set back on the UI thread.
            doAsync {
                try {
                    val img = Glide.with(CustomApplication.instance)
                        .asFile()
                        .load(imgUrl)
                        .submit()
                        .get()
                    Logger.log("downloadImg", img.name)
                    uiThread {
                        // func(true) is reported even when setWallpaperFromPath caught an
                        // IOException and showed its failure toast.
                        setWallpaperFromPath(
                            img.path
                        )
                        func(true)
                    }
                } catch (e: Exception) {
                    Logger.log("downloadImg", "下载失败")
                    uiThread {
                        func(false)
                    }
                }
            }
        }
    }

    /**
     * check if cropped wallpaper file exists
     */
    fun hasCroppedFile(imgUrl: String?): Boolean =
        imgUrl?.let { File(getCropDirectory(), it).exists() } ?: false

    /**
     * get cropped wallpaper Directory
     */
    fun getCropDirectory(): File {
        val path = Environment.getExternalStorageDirectory().path
        return File(path, "crop")
    }

    /**
     * get target file, if directory not exists, create folder;
     * falls back to the storage root when it can't be created
     */
    fun getCropFile(fileName: String): File {
        // Builds the same "crop" path as getCropDirectory, inline.
        val path = Environment.getExternalStorageDirectory().path
        val fileDirectory = File(path, "crop")
        if (!fileDirectory.exists()) {
            return if (fileDirectory.mkdirs()) {
                File(fileDirectory, fileName)
            } else {
                // When mkdirs fails, the storage root directory itself is returned and fileName is
                // dropped.
                File(Environment.getExternalStorageDirectory().toString())
            }
        }
        return File(fileDirectory, fileName)
    }

    /**
     * save binary bytes to file
     */
    fun saveBytesToFile(file: File, byte: ByteArray): Boolean {
        try {
            // The stream opens and truncates the file; the bytes are then written separately
            // through file.writeBytes, and use closes the stream even when that write throws.
            FileOutputStream(file).use { outStream ->
                file.writeBytes(byte);
                outStream.flush()
            }
            // Toasts are posted to the UI thread so this may be called from a background thread.
            CustomApplication.instance.runOnUiThread(DownloadSuccessToast)
        } catch (e: Exception) {
            CustomApplication.instance.runOnUiThread(DownloadFailureToast)
            return false
        }
        return true
    }
}
