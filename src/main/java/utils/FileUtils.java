package utils;

import android.app.ActivityManager;
import android.content.Context;
import android.preference.PreferenceManager;

import app.ads.ActivityUtil;

import com.weather.widget.WeatherData;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONObject;

import util.WallpaperEffects;

/** File, memory and cache helpers. */
public final class FileUtils {

    /** Bytes as "512 B", "1.5 KB", "3.2 GB" (1024 steps). */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /** Total RAM from /proc/meminfo ("MemTotal: N kB"), 0 when it can't be read. */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("\\D+", "")) * 1024L;
                }
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** Full paths of the saved wallpaper images (WallpaperEffects.savedDir()), newest first. */
    public static ArrayList<String> getWallpaperPaths() {
        File[] files = WallpaperEffects.savedDir().listFiles();
        ArrayList<String> paths = new ArrayList<>();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.US);
            if (name.endsWith(".jpg") || name.endsWith(".png")) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    /** The sidebar's theme mode (default preference "theme_mode"): 2 is the card-text-colour mode. */
    public static int getThemeMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("theme_mode", 0);
    }

    /** Eye-protection time "hour:minute" (default preference "eye_protection_time"), 22:00 at first. */
    public static String getSavedTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("eye_protection_time", "22:00");
    }

    /** Makes the folder of the downloaded themes, where the store looks for a theme on disk. */
    public static void makeThemeDir() {
        new File(ActivityUtil.themeDir).mkdirs();
    }

    /**
     * The cached weather JSON {"locationName","locationKey","temperature","condition"}; null when
     * there is none or it is not JSON.
     */
    public static WeatherData parseWeather(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(text);
            WeatherData data = new WeatherData();
            data.locationName = obj.optString("locationName");
            data.locationKey = obj.optString("locationKey");
            data.temperature = obj.optInt("temperature");
            data.condition = obj.optString("condition");
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /** A file of the app's private files folder (where saveText writes). */
    public static File getFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /** The whole file as UTF-8 text; null when it is missing or unreadable. */
    public static String readFile(File file) {
        try {
            return readStream(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /** Reads the stream to its end as UTF-8 and closes it. */
    public static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Top sites as saved in TopSites.txt: one site per line, blank lines skipped. */
    public static ArrayList<String> parseTopSites(String text) {
        ArrayList<String> sites = new ArrayList<>();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                sites.add(line.trim());
            }
        }
        return sites;
    }

    /** Writes the text to the named file of the app's private files folder (as getFile finds it). */
    public static void saveText(Context context, String text, String name) {
        try (FileOutputStream out = new FileOutputStream(getFile(context, name))) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
