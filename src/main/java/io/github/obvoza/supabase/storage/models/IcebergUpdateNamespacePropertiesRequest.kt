package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

/**
 * Request body for updating Iceberg namespace properties.
 */
@Serializable
data class IcebergUpdateNamespacePropertiesRequest(
    val removals: List<String>? = null,
    val updates: Map<String, String>? = null,
)
