package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * A vector found by a query; only key is required.
 */
@Serializable
public data class VectorMatch(
    val key: String,
    val data: VectorData? = null,
    val metadata: JsonObject? = null,
    val distance: Double? = null,
)
