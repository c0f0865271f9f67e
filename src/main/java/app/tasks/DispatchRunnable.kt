/*
 * Runs one task on target and payload, chosen by kind; an unknown kind does nothing. Kind 0 sets a
 * bitmap as a view background, kind 1 delivers a loaded typeface, and kinds 2 to 4 forward to
 * launcher helpers. Kind 5 records a component launch in the favorite table and then queues a kind
 * 9 TaskRunnable that reloads the in-memory list from that table. Kind 6 keeps the artwork_info
 * dynamic shortcut in step with the current artwork.
 */
package app.tasks

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.a13.launcher.BubbleTextView
import com.a13.launcher.IconCache
import com.a13.launcher.LauncherModel
import com.a13.launcher.LauncherProvider
import com.welrovan.android13.R
import com.welrovan.auto.wallpaper.room.Artwork
import com.welrovan.auto.wallpaper.shortcuts.ArtworkInfoShortcutController

import app.favorites.FavoriteDatabase
import app.favorites.FavoriteEntry

import app.util.AppUtils

import java.util.function.Consumer

import java.util.Collections

/**
 * kind selects the branch; target and payload must match that branch's casts, or run throws
 * ClassCastException.
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { (target as Activity).findViewById<View?>(R.id.root_view)?.setBackgroundDrawable(BitmapDrawable(payload as Bitmap)) }
            1 -> { (target as ResourcesCompat.FontCallback).onFontRetrieved(payload as Typeface) }
            2 -> BubbleTextView.applyIconCache(target as BubbleTextView, payload as IconCache)
            3 -> { LauncherModel.notifyConsumer(target as LauncherModel, payload as Consumer<*>) }
            4 -> LauncherProvider.loadFromAssets(target as Context, payload as AssetManager)
            5 -> { // records a launch of the component in the favorites table, then reloads the table
                val cn = payload as ComponentName
                val db = target as FavoriteDatabase
                try {
                    // A null result means the component has no row yet, so a row is inserted;
                    // otherwise the existing row's count is raised.
                    val fav = db.findEntry(cn)
                    val cv = ContentValues()
                    val helper = db.helper
                    try {
                        if (fav == null) {
                            // New rows start with count 1 and installed 1, and the same timestamp
                            // goes into both the row and the entry.
                            val now = System.currentTimeMillis()
                            cv.put("componentname", cn.flattenToString())
                            cv.put("package", cn.packageName)
                            cv.put("installed", 1)
                            cv.put("count", 1)
                            cv.put("lastAccess", now)
                            val id = helper.getWritableDatabase().insert("favorite", null, cv)
                            val entry = FavoriteEntry(cn)
                            // The row id returned by insert becomes the entry's id.
                            entry.id = id.toInt()
                            entry.packageName = cn.getPackageName()
                            entry.count = 1
                            entry.installed = 1L
                            entry.lastAccess = now
                            // The entry is added to the list at once, but the kind 9 reload queued
                            // below rebuilds the list from the table anyway.
                            db.entries.add(entry)
                        } else {
                            fav.installed = 1L
                            // Example: a stored count of 4 becomes 5 in both the entry and the
                            // row; lastAccess changes only in the row.
                            val count = fav.count + 1
                            fav.count = count
                            cv.put("installed", 1)
                            cv.put("count", count)
                            cv.put("lastAccess", System.currentTimeMillis())
                            // The row is matched by its _id, which is passed as a string argument.
                            helper.getWritableDatabase().update("favorite", cv, "_id=?", arrayOf("" + fav.id))
                        }
                    } catch (e2: java.lang.Exception) {
                        e2.printStackTrace()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // The reload is queued even when the write failed, so the list is rebuilt from
                // whatever the table holds.
                AppUtils.execute(TaskRunnable(db, 9), null)
            }
            6 -> { // shows or hides the "artwork_info" dynamic shortcut
                val controller = target as ArtworkInfoShortcutController
                val ctx = controller.context
                // A null artwork leaves the shortcut untouched.
                val artwork = payload as Artwork?
                if (artwork != null) {
                    val manager = ctx.getSystemService(ShortcutManager::class.java)!!
                    var info: ShortcutInfo? = null
                    // Every dynamic shortcut is scanned; if several shared the id, the last one
                    // found is kept.
                    for (shortcut in manager.getDynamicShortcuts()) {
                        if (shortcut.getId() == "artwork_info") {
                            info = shortcut
                        }
                    }
                    if (artwork.infoIntent != null) {
                        // A disabled shortcut is enabled again before the new shortcut with the
                        // same id is added in its place.
                        if (info != null && !info.isEnabled()) {
                            manager.enableShortcuts(listOf("artwork_info"))
                        }
                        // The info intent is granted read-URI permission so the launched activity
                        // can read any content URI it carries.
                        manager.addDynamicShortcuts(Collections.singletonList(ShortcutInfo.Builder(ctx, "artwork_info").setIcon(Icon.createWithResource(ctx, R.drawable.ic_shortcut_artwork_info)).setShortLabel(ctx.getString(R.string.action_artwork_info)).setIntent(artwork.infoIntent!!.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)).build()))
                    } else if (info != null && info.isEnabled()) {
                        // Without an info intent, the shortcut is disabled only if it exists and
                        // is enabled; the given text is shown when it is tapped.
                        manager.disableShortcuts(listOf("artwork_info"), ctx.getString(R.string.action_artwork_info_disabled))
                    }
                }
            }
        }
    }
}
