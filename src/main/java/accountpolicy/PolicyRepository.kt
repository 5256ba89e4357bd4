/*
 * Turns the server's policy list into typed Policy values and serves it through the inherited
 * caching helpers under the key "policies". events wraps syncOnce in createFlow with that same
 * key. syncOnce hands fetchOrCache a fetch block that calls api.getPolicies. In that block, a
 * DataExchange is rebuilt with the converted UserPoliciesModel and the original request and
 * response, while a MessageExchange is passed back unchanged. Each raw policy yields one Policy in
 * the same order, and its effect, action and resource strings are each matched against fixed
 * literals.
 */
package accountpolicy

import app.account.model.Policy
import app.account.model.UserPoliciesModel
import app.cache.param.ParamCacheDataSource
import app.query.ObbeVioApi
import app.repository.SyncSource
import auth2.AuthRepository
import kotlinx.coroutines.flow.Flow
import app.net.result.HttpExchange

/**
 * Remote-backed implementation of [SyncSource].
 *
 * This repository performs network calls via [ObbeVioApi]
 * and wraps outcomes into [HttpExchange] to normalize HTTP/message/error results.
 */
class PolicyRepository(
    private val api: ObbeVioApi,
    authStateProvider: AuthRepository,
) : SyncSource, ParamCacheDataSource(authStateProvider){

    /**
     * Uses the same "policies" key as syncOnce, so the flow and direct syncOnce calls go through
     * one key in fetchOrCache.
     */
    override fun events(): Flow<HttpExchange<UserPoliciesModel>> = createFlow("policies") {
        syncOnce()
    }

    /**
     * forceRefresh is fixed to false here, so no caller of syncOnce or events can ask this method
     * for a forced fetch.
     */
    override suspend fun syncOnce(): HttpExchange<UserPoliciesModel> {
        // The when inside the fetch block is used as a value and has no else branch, so it must
        // cover every HttpExchange case to compile; a new HttpExchange subtype needs its own
        // branch here.
        return fetchOrCache(
            key = "policies",
            forceRefresh = false,
            fetch = {
                val policyApi = api.getPolicies()
                when (policyApi) {
                    is HttpExchange.DataExchange ->
                        HttpExchange.DataExchange(
                            data = UserPoliciesModel(
                                policies = policyApi.data.mapTo(ArrayList()) { p ->
                                    val effect =
                                        if (p.effect == "allow")
                                            // Only the exact lowercase text "allow" gives Allow;
                                            // "Allow", "deny", an empty string or any other value
                                            // all give Deny.
                                            Policy.PolicyEffect.Allow
                                        else
                                            Policy.PolicyEffect.Deny

                                    // Actions keep the server's order and its duplicates, and
                                    // unknown strings are dropped without error: ["read", "share",
                                    // "read"] gives [Read, Read], and a list with no known strings
                                    // gives an empty list.
                                    val actions = ArrayList<Policy.PolicyAction>().apply {
                                        p.actions.forEach { s ->
                                            when (s) {
                                                "report" -> add(Policy.PolicyAction.Report)
                                                "create" -> add(Policy.PolicyAction.Create)
                                                "read" -> add(Policy.PolicyAction.Read)
                                                "delete" -> add(Policy.PolicyAction.Delete)
                                                "update" -> add(Policy.PolicyAction.Update)
                                                "list" -> add(Policy.PolicyAction.List)
                                            }
                                        }
                                    }

                                    // Four resource names map to workspace policy types that keep
                                    // only the workspaceToken condition, with "" when that
                                    // condition is absent; any other resource, including the same
                                    // names in other casing, becomes Unsupported and keeps the
                                    // whole conditions map.
                                    when (p.resource) {
                                        "workspaceTrueLinks" ->
                                            Policy.WorkspaceObbeVioPolicy(
                                                workspaceToken = p.conditions["workspaceToken"] ?: "",
                                                effect = effect,
                                                actions =
                                                    actions
                                            )

                                        "userWorkspaceTrueLinks" ->
                                            Policy.UserWorkspaceObbeVioPolicy(
                                                workspaceToken = p.conditions["workspaceToken"] ?: "",
                                                effect = effect,
                                                actions =
                                                    actions
                                            )

                                        "workspacesCertifications" ->
                                            Policy.WorkspaceCertificationPolicy(
                                                workspaceToken = p.conditions["workspaceToken"] ?: "",
                                                effect = effect,
                                                actions =
                                                    actions
                                            )

                                        "userWorkspacesCertifications" ->
                                            Policy.UserWorkspaceCertificationPolicy(
                                                workspaceToken = p.conditions["workspaceToken"] ?: "",
                                                effect = effect,
                                                actions =
                                                    actions
                                            )

                                        else ->
                                            Policy.Unsupported(
                                                effect = effect,
                                                actions =
                                                    actions,
                                                conditions =
                                                    p.conditions
                                            )
                                    }
                                }
                            ),
                            request = policyApi.request,
                            response = policyApi.response
                        )

                    is HttpExchange.MessageExchange -> policyApi
                }
            }
        )
    }
}
