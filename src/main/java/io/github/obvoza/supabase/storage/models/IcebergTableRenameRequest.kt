package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.Serializable

/**
 * Request body for renaming an Iceberg table.
 */
@Serializable
data class IcebergTableRenameRequest(
    val source: IcebergTableIdentifier,
    val destination: IcebergTableIdentifier,
)
