package app.tasks

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * Saves the blurred wallpaper that UiActionRunnable 15 made (kind 10 is the only kind), so
 * wallpaper.WallpaperLoader.loadSavedWallpaper can read it back from savedFile(context).
 */
class WallpaperSaveRunnable(val kind: Int, val context: Context, val bitmap: Bitmap) : Runnable {
    override fun run() {
        try {
            FileOutputStream(savedFile(context)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun savedFile(context: Context): File = File(context.filesDir, "blurred_wallpaper.png")
    }
}
