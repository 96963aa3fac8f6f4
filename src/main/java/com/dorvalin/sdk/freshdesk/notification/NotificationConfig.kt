/*
 * Holds notification display settings (sound, small and large icons, priority, importance); every
 * field has a default.
 */
package com.dorvalin.sdk.freshdesk.notification

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import com.dorvalin.sdk.freshdesk.R
import com.dorvalin.sdk.freshdesk.data.JsonSerializable

data class NotificationConfig(
    val soundEnabled: Boolean = true,
    @DrawableRes val smallIconResId: Int = R.drawable.ic_launcher_foreground,
    @DrawableRes val largeIconResId: Int = R.drawable.ic_launcher_foreground,
    val priority: Int = NotificationCompat.PRIORITY_HIGH,
    val importance: Int = android.app.NotificationManager.IMPORTANCE_HIGH
) : JsonSerializable() {
    companion object {
        /**
         * Built on first access and shared, so every fallback uses the same instance.
         */
        val default: NotificationConfig
                by lazy { NotificationConfig() }
    }
}
