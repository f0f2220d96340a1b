package app.content.model

import annotations.Keep2

@Keep2
data class NumberOfItemsProgramDataEntity(val programsItemsNumber: Int = -1)
