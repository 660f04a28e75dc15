/*
 * Holds optional free-form JSON data and a captcha token, which is serialized under the key
 * captcha_token; both default to null.
 */
package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class AnonymousSignInRequest(
    val data: JsonObject? = null,
    @SerialName("captcha_token") val captchaToken: String? = null,
)
