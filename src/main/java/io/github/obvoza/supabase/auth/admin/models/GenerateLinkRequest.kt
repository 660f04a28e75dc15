package io.github.obvoza.supabase.auth.admin.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Request body for generating a link.
 *
 * @property type The kind of link to generate.
 * @property email The target user's email.
 * @property password Optional password.
 * @property newEmail Optional new email, serialized as `new_email`.
 * @property data User metadata to set.
 * @property redirectTo Optional redirect URL, serialized as `redirect_to`.
 */
@Serializable
public data class GenerateLinkRequest(
    val type: GenerateLinkType,
    val email: String,
    val password: String? = null,
    @SerialName("new_email") val newEmail: String? = null,
    val data: JsonObject? = null,
    @SerialName("redirect_to") val redirectTo: String? = null,
)
