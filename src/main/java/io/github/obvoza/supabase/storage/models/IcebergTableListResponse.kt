package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of table identifiers; [nextPageToken] is null on the last page.
 */
@Serializable
public data class IcebergTableListResponse(
    public val identifiers: List<IcebergTableIdentifier> = emptyList(),
    @SerialName("next-page-token")
    public val nextPageToken: String? = null,
)
