package io.didomi.sdk

import androidx.annotation.Keep
import io.didomi.sdk.models.DataProcessingNamespaces
import pg.b_2

/**
 * A class containing data for a custom purpose
 * @param id The service's internal identifier
 * @param name The custom purposes's name
 * @param description The custom purpose's description
 */
@Keep
data class CustomPurpose @JvmOverloads constructor(
    @b_2("id")
    val id: String,
    @b_2("name")
    val name: Map<String, String>? = null,
    @b_2("description")
    var description: Map<String, String>? = null,
    @b_2("descriptionLegal")
    val descriptionLegal: Map<String, String>? = null,
    @b_2("type")
    val type: String? = null,
    @b_2("namespaces")
    val namespaces: DataProcessingNamespaces? = null
)
