/*
 * Keeps collector values in the private "Settings" preferences file. The ID getter creates and
 * stores a value on first use; the old-value getter only reads.
 */
package com.cyvinex.s2s.collector.utils

import android.content.Context
import com.cyvinex.s2s.utils.IDGen

class CollectorSharedPrefs {
    companion object {
        private const val SUI_ID = "suiId"
        private const val ID = "sui_ac_id"
        const val SHARED_PREFS_FILE = "Settings"

        fun getCachedIDOrCreateNew(context: Context): String {
            val prefs = context.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE)
            // A missing key and a stored empty string are both treated as absent, so either one
            // leads to a new ID.
            var value = prefs.getString(ID, "") ?: ""
            if (value.isEmpty()) {
                value = IDGen.generateID()
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the next call already returns this value.
                prefs.edit().putString(ID, value).apply()
            }
            return value
        }

        /**
         * Returns null when nothing was ever stored under this key.
         */
        fun getCachedOldSuiJson(context: Context): String? {
            return context.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE)
                .getString(SUI_ID, null)
        }
    }
}
