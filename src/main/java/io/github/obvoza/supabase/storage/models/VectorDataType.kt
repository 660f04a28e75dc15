/*
 * Enumeration of vector data types, with FLOAT32 as its only constant.
 */
package io.github.obvoza.supabase.storage.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class VectorDataType {
    /**
     * SerialName makes this constant serialize as lowercase float32 instead of FLOAT32.
     */
    @SerialName("float32")
    FLOAT32,
}
