package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

/**
 * Catalog config for a warehouse: [overrides] take precedence over [defaults] (e.g. "prefix").
 */
@Serializable
public data class IcebergCatalogConfig(
    public val defaults: Map<String, String> = emptyMap(),
    public val overrides: Map<String, String> = emptyMap(),
)
