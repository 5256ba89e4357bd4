package app.network

import app.cache.param.ParamCacheDataSource
import app.net.result.HttpExchange
import app.query.ObbeVioApi
import api.client.ReplayApi
import auth2.AuthRepository
import certification.model.CertificationFileModel
import certification.model.CertificationModel
import network.models.ApiCertificationRequest
import network.models.ApiPatchCertificationRequest
import kotlinx.serialization.json.JsonObject

class ContentRepository(
    private val api: ObbeVioApi,
    authStateProvider: AuthRepository,
) : ParamCacheDataSource(authStateProvider), ReplayApi {

    override suspend fun sendRequest(
        reportId: String
    ): HttpExchange<Unit?> = launchFetch {
        api.deleteCertification(reportId)
    }

    /**
     * Results are stored under reportId alone; each call fetches anew, as its callers poll it for a change of status.
     */
    override suspend fun uploadChunk(
        reportId: String,
        obbeVioToken: String?,
        workspaceToken: String?,
    ): HttpExchange<CertificationModel> = fetchOrCache(
        key = reportId,
        forceRefresh = true,
    ) { _ ->
        val data = when {
            // The branches run in order, so each later `!!` only sees values an earlier branch
            // proved non-null: obbeVioToken null here means workspaceToken is set, and
            // workspaceToken null means obbeVioToken is set.
            obbeVioToken == null && workspaceToken == null -> {
                api.getCertification(reportId)
            }

            obbeVioToken == null -> {
                api.getUserWorkspaceCertificationReport(workspaceToken!!, reportId)
            }

            workspaceToken == null -> {
                api.getObbeVioCertification(obbeVioToken, reportId)
            }

            else -> {
                api.getWorkspaceCertification(workspaceToken, obbeVioToken, reportId)
            }
        }
        // Error exchanges pass through untouched. A data exchange is mapped and keeps its request
        // and response; uploadStatus is null when the API sends none.
        when (data) {
            is HttpExchange.MessageExchange -> data
            is HttpExchange.DataExchange -> HttpExchange.DataExchange(
                data = data.data.let { cert ->
                    CertificationModel(
                        reportId = cert.reportId,
                        sha256 = cert.sha256,
                        title = cert.title,
                        notes = cert.notes,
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
        obbeVioToken: String,
        workspaceToken: String?,
        sha256: String,
        reportId: String,
        signature: String,
        title: String?,
        jsonData: JsonObject,
    ): HttpExchange<Unit?> = launchFetch {
        val data = ApiCertificationRequest(
            sha256hashCode = sha256,
            reportId = reportId,
            signature = signature,
            title = title,
            jsonData = jsonData
        )
        // Without a workspaceToken the certification is created at the top level; otherwise it
        // goes under that workspace with the same token and body.
        val upload = if (workspaceToken == null) {
            api.createCertification(obbeVioToken, body = data)
        } else {
            api.createWorkspaceCertification(workspaceToken, obbeVioToken, body = data)
        }
        upload
    }

    override suspend fun fetchSessionConfig(
        reportId: String,
        title: String?,
        notes: String?,
    ): HttpExchange<Unit> = launchFetch {
        val body = ApiPatchCertificationRequest(
            title,
            notes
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
