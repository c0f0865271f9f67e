/*
 * Runs one task on target, chosen by kind; an unknown kind does nothing. Kind 9 rebuilds the
 * in-memory favorites list from the favorite table while holding the list's lock, then calls every
 * listener. Kind 11 parses stored recommendation JSON into the shared RecommendStore list and
 * leaves out apps that are already installed. The other kinds forward to a wallpaper refresh,
 * activity recreate, sidebar refresh or time-change call on target.
 */
package app.tasks

import app.dispatch.SidebarHolder

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.database.Cursor
import android.text.TextUtils

import androidx.core.app.ActivityCompat

import com.a13.launcher.welcomeguide.WallpaperSelectFragment
import com.welrovan.sidebar.SidebarContainerView

import app.util.AppUtils
import app.favorites.FavoriteDatabase
import app.favorites.FavoriteEntry
import app.clock.TimeChangeListener
import app.recommend.RecommendApp
import app.recommend.RecommendStore

import org.json.JSONException
import org.json.JSONObject

class TaskRunnable(
    val target: Any?,
    val kind: Int,
) : Runnable {
    /**
     * Turns each object in recommend_data into a RecommendApp, then swaps the shared list's
     * contents. Empty or unparseable JSON leaves the shared list as it was.
     */
    private fun loadRecommendations() {
        val ctx = target as Context
        val json = RecommendStore.loadJson(ctx)
        var root: JSONObject? = null
        try {
            if (!TextUtils.isEmpty(json)) root = JSONObject(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val apps = ArrayList<RecommendApp>()
        if (root != null) {
            val data = root.optJSONArray("recommend_data")
            if (data != null) {
                for (i in 0 until data.length()) {
                    // Elements that are not objects are skipped, and missing string fields come
                    // back as empty strings.
                    val obj = data.optJSONObject(i) ?: continue
                    val name = obj.optString("appname")
                    val pkg = obj.optString("pkgname")
                    val desc = obj.optString("app_description")
                    val icon = obj.optString("icon")
                    val image = obj.optString("big_resource")
                    val link = obj.optString("tracklink")
                    obj.optInt("ad_interval_min")
                    // apps that are already installed are not recommended
                    try {
                        // A failing package lookup is ignored, so the app stays in the list.
                        if (!TextUtils.isEmpty(pkg) && ctx.getPackageManager().getLaunchIntentForPackage(pkg) != null) continue
                    } catch (ignored: Exception) {
                    }
                    apps.add(RecommendApp(name, icon, pkg, link, desc, image))
                }
            }
        }
        // Only a non-empty result replaces the store. For example, if all three apps in the JSON
        // are installed, the old recommendations remain.
        if (!AppUtils.isEmpty(apps)) {
            val store = RecommendStore.apps
            // clear and addAll run in one synchronized block, so readers that lock the store see
            // either the old list or the new one.
            synchronized(store) {
                store.clear()
                store.addAll(apps)
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> WallpaperSelectFragment.refreshWallpapers(target as WallpaperSelectFragment)
            1 -> ActivityCompat.recreate(target as Activity)
            // The holder's owner must be a SidebarContainerView.
            8 -> ((target as SidebarHolder).owner as SidebarContainerView).refresh()
            9 -> { // reloads the favorites table and notifies the listeners
                val db = target as FavoriteDatabase
                // A failed query leaves cursor null, and the list is still cleared below, so it
                // ends up empty.
                var cursor: Cursor? = null
                try {
                    cursor = db.helper.getReadableDatabase().query("favorite", null, null, null, null, null, null)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                synchronized(db.entries) {
                    db.entries.clear()
                    if (cursor != null && cursor.moveToFirst()) {
                        var idIdx: Int
                        var cnIdx: Int
                        var pkgIdx: Int
                        var instIdx: Int
                        var countIdx: Int
                        var accIdx: Int
                        do {
                            idIdx = cursor.getColumnIndex("_id")
                            cnIdx = cursor.getColumnIndex("componentname")
                            pkgIdx = cursor.getColumnIndex("package")
                            instIdx = cursor.getColumnIndex("installed")
                            countIdx = cursor.getColumnIndex("count")
                            accIdx = cursor.getColumnIndex("lastAccess")
                            val cnStr = cursor.getString(cnIdx)
                            val cn = ComponentName.unflattenFromString(cnStr)
                            // Rows whose stored name cannot be unflattened are skipped; in a
                            // do-while, continue still runs moveToNext through the loop condition.
                            if (cn == null) continue
                            val entry = FavoriteEntry(cn)
                            entry.id = cursor.getInt(idIdx)
                            entry.componentName = ComponentName.unflattenFromString(cnStr)
                            entry.packageName = cursor.getString(pkgIdx)
                            entry.count = cursor.getInt(countIdx)
                            entry.installed = cursor.getLong(instIdx)
                            entry.lastAccess = cursor.getLong(accIdx)
                            db.entries.add(entry)
                        } while (cursor.moveToNext())
                    }
                    if (cursor != null) {
                        try {
                            // The cursor is closed while the lock is held, and a failure to close
                            // is ignored.
                            cursor.close()
                        } catch (ignored: java.lang.Exception) {
                        }
                    }
                }
                // Listeners are called after the lock is released.
                for (listener in db.listeners) {
                    // Each listener gets both callbacks on every reload, whatever actually
                    // changed.
                    listener.onRecentChange()
                    listener.onAppInstallChange()
                }
            }
            10 -> (target as TimeChangeListener).onTimeChange()
            11 -> loadRecommendations()
        }
    }
}
