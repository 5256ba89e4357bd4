package app.connectivity

import app.query.ObbeVioApi
import network.models.ApiAWSBucketCredentials

/** The upload workers' S3 credentials for a bucket, from the backend's bucket-credentials endpoint. */
class CredentialsFetcher(private val api: ObbeVioApi) {
    suspend fun fetchCredentials(bucketBaseName: String): ApiAWSBucketCredentials = api.getBucketCredentials(bucketBaseName)
}
