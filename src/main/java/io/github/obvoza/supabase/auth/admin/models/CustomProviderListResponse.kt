/*
 * Wraps a list of custom providers; if the providers field is absent, decoding yields an empty
 * list.
 */
package io.github.obvoza.supabase.auth.admin.models

import kotlinx.serialization.Serializable

@Serializable
public data class CustomProviderListResponse(
  val providers: List<CustomProvider> = emptyList()
)
