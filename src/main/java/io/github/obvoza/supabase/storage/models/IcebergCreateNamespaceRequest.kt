package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

/**
 * Request payload for creating an Iceberg namespace.
 *
 * @property namespace the namespace levels, outermost first.
 * @property properties properties to set on the new namespace.
 */
@Serializable
public data class IcebergCreateNamespaceRequest(
    public val namespace: List<String>,
    public val properties: Map<String, String> = emptyMap(),
)
