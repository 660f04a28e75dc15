/*
 * Lists the two custom provider kinds together with their wire names.
 */
package io.github.obvoza.supabase.auth.admin.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class CustomProviderType(val value: String) {
  /**
   * SerialName sets the JSON form, while value holds the same string as a property.
   */
  @SerialName("oauth2")
  OAUTH2("oauth2"),

  @SerialName("oidc")
  OIDC("oidc")
}
