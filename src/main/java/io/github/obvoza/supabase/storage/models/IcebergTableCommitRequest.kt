package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Request to commit changes to an Iceberg table.
 */
@Serializable
data class IcebergTableCommitRequest(
    val requirements: List<JsonObject> = emptyList(),
    val updates: List<JsonObject> = emptyList()
)
