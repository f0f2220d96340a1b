/*
 * Holds a single program item count, defaulting to -1 when absent.
 */
package app.content.model

import androidx.annotation.Keep

@Keep
data class NumberOfItemsProgramDataEntity(val programsItemsNumber: Int = -1)
