package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of namespaces; [nextPageToken] is null on the last page.
 */
@Serializable
public data class IcebergNamespaceListResponse(
    public val namespaces: List<List<String>> = emptyList(),
    @SerialName("next-page-token")
    public val nextPageToken: String? = null,
)
