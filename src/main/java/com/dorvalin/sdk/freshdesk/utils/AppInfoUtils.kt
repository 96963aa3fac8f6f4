/*
 * Reads the host app's label, package name, version and launcher activity from PackageManager, and
 * keeps no state of its own. The version getters go through getPackageInfo, which first resolves
 * the manager and the package name and returns null if either is missing. It then hands off to
 * getPackageInfoCompat, which picks the PackageManager overload that suits the API level. Lookup
 * failures come back as null, which the getters turn into "unknown" or -1.
 */
package com.dorvalin.sdk.freshdesk.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.dorvalin.sdk.freshdesk.ui.DEFAULT_FLAGS
import timber.log.Timber

/**
 * Utility object for retrieving application information.
 * Provides methods to get app name, package name, version information,
 * and package/activity details in a compatible way across Android SDK versions.
 */
object AppInfoUtils {

    /**
     * Retrieves the display name of the application.
     * @param appContext The Android Context used to access the PackageManager
     * @return The human-readable application name, or empty string if not found
     */
    fun getAppName(appContext: Context): String {
        // Any exception from the label lookup is logged with its stack trace and turned into an
        // empty string, so callers always get a String.
        return try {
            appContext.packageManager.getApplicationLabel(appContext.applicationInfo).toString()
        } catch (e: Exception) {
            Timber.e("getAppName failed: ${e.stackTraceToString()}")
            ""
        }
    }

    /**
     * Retrieves package information including version name, version code, and package details.
     * Handles different Android SDK versions and exceptions gracefully.
     *
     * @param context The Android Context used to access the PackageManager
     * @param flags PackageManager flags for getting package info (default: 0)
     * @return PackageInfo object containing package details, or null if retrieval fails
     */
    fun getPackageInfo(context: Context, flags: Int = DEFAULT_FLAGS): PackageInfo? {
        return try {
            val packageManager = getPackageManager(context) ?: return null
            val packageName = getPackageName(context)

            // An empty name is the fallback from getPackageName, so it means there is no package,
            // and no query is made.
            if (packageName.isEmpty()) {
                return null
            }

            getPackageInfoCompat(packageManager, packageName, flags)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("getPackageInfo", e.message ?: "")
            null
        }
    }

    /**
     * Retrieves the version name of the application.
     * @param context The Android Context
     * @return The version name string, or "unknown" if not available
     */
    fun getVersionName(context: Context): String {
        // A null PackageInfo and a null versionName both fall back to "unknown".
        return getPackageInfo(context)?.versionName ?: "unknown"
    }

    /**
     * Retrieves the version code of the application.
     * Uses appropriate method based on Android SDK version.
     * @param context The Android Context
     * @return The version code as an integer, -1 if not available
     */
    fun getVersionCode(context: Context): Int {
        val packageInfo = getPackageInfo(context) ?: return -1
        // longVersionCode packs versionCodeMajor into the upper 32 bits and versionCode into the
        // lower 32. toInt keeps only the lower half, so major 1 with code 42 (4294967338) yields
        // 42.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Since API 28, versionCode is deprecated in favor of longVersionCode
            packageInfo.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode
        }
    }

    /**
     * Gets the launcher activity name for the application.
     * @param context The Android Context
     * @return The fully qualified name of the main launcher activity, or null if not found
     */
    fun getLauncherActivityName(context: Context): String? {
        // MAIN plus LAUNCHER, limited to this app's package, matches only the app's own launcher
        // entries.
        val launchIntent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
            setPackage(context.packageName)
        }

        val resolveInfos = context.packageManager.queryIntentActivities(launchIntent, DEFAULT_FLAGS)
        // If the app has several launcher activities, the first result from PackageManager wins;
        // if nothing matches, the result is null.
        return resolveInfos.firstOrNull()?.activityInfo?.name
    }

    /**
     * Retrieves the package name of the application.
     * @param context The Android Context
     * @return The application's package name, or empty string if not available
     */
    fun getPackageName(context: Context): String {
        // packageName is a Java field with no nullability guarantee, so a null becomes an empty
        // string, which getPackageInfo treats as absent.
        return context.applicationInfo.packageName ?: ""
    }

    /**
     * Retrieves the PackageManager instance safely.
     * @param context The Android Context
     * @return PackageManager instance, or null if retrieval fails
     */
    fun getPackageManager(context: Context): PackageManager? {
        return try {
            context.packageManager
        } catch (e: Exception) {
            Log.e("getPackageManager", e.message ?: "")
            null
        }
    }

    /**
     * Compatible method to get PackageInfo across different Android SDK versions.
     * Handles API level differences in the PackageManager.getPackageInfo method.
     *
     * @param packageManager The PackageManager instance
     * @param packageName The package name to query
     * @param flags The flags for the package query
     * @return PackageInfo object for the specified package
     */
    fun getPackageInfoCompat(
        packageManager: PackageManager,
        packageName: String,
        flags: Int
    ): PackageInfo {
        // From API 33 the flags go into a PackageInfoFlags wrapper, widened from Int to Long,
        // while older releases take the Int overload. Either call throws NameNotFoundException for
        // an unknown package, and getPackageInfo catches it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, flags)
        }
    }
}
