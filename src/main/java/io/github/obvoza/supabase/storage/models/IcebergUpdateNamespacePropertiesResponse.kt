package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

/**
 * Keys that a namespace properties update set, removed, and asked to remove but did not find.
 */
@Serializable
public data class IcebergUpdateNamespacePropertiesResponse(
    public val updated: List<String> = emptyList(),
    public val removed: List<String> = emptyList(),
    public val missing: List<String>? = null,
)
