package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

/**
 * An Iceberg namespace with its properties.
 */
@Serializable
public data class IcebergNamespaceMetadata(
    public val namespace: List<String>,
    public val properties: Map<String, String> = emptyMap(),
)
