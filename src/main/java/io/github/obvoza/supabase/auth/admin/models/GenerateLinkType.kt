/*
 * Names the link kinds a generate-link request can ask for; each constant repeats one string as
 * its SerialName, which the serializer writes, and as value.
 */
package io.github.obvoza.supabase.auth.admin.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of link to generate; each value equals its SerialName.
 */
@Serializable
public enum class GenerateLinkType(public val value: String) {
    /**
     * Keep both strings equal when adding a kind.
     */
    @SerialName("signup") SIGNUP("signup"),
    @SerialName("invite") INVITE("invite"),
    @SerialName("magiclink") MAGICLINK("magiclink"),
    @SerialName("recovery") RECOVERY("recovery"),
    @SerialName("email_change_current") EMAIL_CHANGE_CURRENT("email_change_current"),
    @SerialName("email_change_new") EMAIL_CHANGE_NEW("email_change_new")
}
