package app.settings

import android.content.Context

/** Holds the Context whose settings store a task writes to. */
class SettingsHolder(val context: Context)
