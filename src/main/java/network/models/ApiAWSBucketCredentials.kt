/*
 * Decodes a bucket name and access key pair from snake_case JSON fields, and none has a default,
 * so decoding fails if any is missing.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiAWSBucketCredentials(
    @SerialName("bucket_name")
    val bucketName: String,

    @SerialName("access_key_id")
    val accessKey: String,

    @SerialName("secret_access_key")
    val secretKey: String,
)
