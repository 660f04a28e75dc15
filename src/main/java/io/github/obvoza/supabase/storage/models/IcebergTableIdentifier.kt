package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

/**
 * Identifies a table by its namespace levels and its name.
 */
@Serializable
public data class IcebergTableIdentifier(
    public val namespace: List<String>,
    public val name: String,
)
