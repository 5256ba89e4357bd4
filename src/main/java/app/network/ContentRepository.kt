package app.network

import app.cache.param.ParamCacheDataSource
import app.net.result.HttpExchange
import app.query.CertificationApi
import api.client.ReplayApi
import auth2.AuthRepository
import certification.model.CertificationFileModel
import certification.model.CertificationModel
import network.models.ApiCertificationRequest
import network.models.ApiPatchCertificationRequest
import kotlinx.serialization.json.JsonObject

class ContentRepository(
    private val api: CertificationApi,
    authStateProvider: AuthRepository,
) : ParamCacheDataSource(authStateProvider), ReplayApi {

    override suspend fun sendRequest(
        id: String
    ): HttpExchange<Unit?> = launchFetch {
        api.deleteCertification(id)
    }

    /**
     * Results are cached under userId alone, with cacheFirst on.
     */
    override suspend fun uploadChunk(
        userId: String,
        workspaceId: String?,
        itemId: String?,
    ): HttpExchange<CertificationModel> = fetchOrCache(
        param = userId,
        cacheFirst = true,
    ) { _ ->
        val data = when {
            // The branches run in order, so each later `!!` only sees values an earlier branch
            // proved non-null: itemId null here means workspaceId is set, and workspaceId null
            // means itemId is set.
            itemId == null && workspaceId == null -> {
                api.getCertification(userId)
            }

            itemId == null -> {
                api.getCertificationByWorkspace(workspaceId!!, userId)
            }

            workspaceId == null -> {
                api.getWorkspaceCertification(itemId!!, userId)
            }

            else -> {
                api.getWorkspaceCertificationReport(itemId!!, workspaceId!!, userId)
            }
        }
        // Error exchanges pass through untouched. A data exchange is mapped and keeps its request
        // and response; the API's sha256 goes into thumbhash, and uploadStatus is null when the
        // API sends none.
        when (data) {
            is HttpExchange.MessageExchange -> data
            is HttpExchange.DataExchange -> HttpExchange.DataExchange(
                data = data.data.let { cert ->
                    CertificationModel(
                        certificationId = cert.reportId,
                        thumbhash = cert.sha256,
                        title = cert.title,
                        status = cert.status,
                        createdAt = cert.createdAt,
                        files = cert.files.map {
                            CertificationFileModel(
                                type = it.type,
                                url = it.url
                            )
                        },
                        hasWorkspace = cert.hasWorkspace,
                        uploadStatus = cert.uploadStatus?.status
                    )
                },
                request = data.request,
                response = data.response,
            )
        }
    }

    override suspend fun sendRecording(
        id: String,
        workspaceId: String?,
        accountId: String,
        submissionId: String,
        userId: String,
        consumerName: String,
        sha256: JsonObject,
    ): HttpExchange<Unit?> = launchFetch {
        val data = ApiCertificationRequest(
            accountId = accountId,
            submissionId = submissionId,
            userId = userId,
            consumerName = consumerName,
            sha256 = sha256
        )
        // Without a workspaceId the certification is created at the top level; otherwise it goes
        // under that workspace with the same id and body.
        val upload = if (workspaceId == null) {
            api.createCertification(id, data = data)
        } else {
            api.createWorkspaceCertification(workspaceId, id, data = data)
        }
        upload
    }

    override suspend fun fetchSessionConfig(
        reportId: String,
        submissionId: String,
        accountId: String,
    ): HttpExchange<Unit> = launchFetch {
        val body = ApiPatchCertificationRequest(
            submissionId,
            accountId
        )
        val upload = api.updateCertification(reportId, body)
        // The response body is dropped: a data exchange is rebuilt with Unit but keeps its request
        // and response.
        when (upload) {
            is HttpExchange.MessageExchange -> upload
            is HttpExchange.DataExchange -> HttpExchange.DataExchange(
                data = Unit,
                request = upload.request,
                response = upload.response,
            )
        }
    }
}
