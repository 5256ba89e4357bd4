package app.account.model

/**
 * Given user_workspace certification policies, check if a user has permission to get a new certification report
 * @param workspaceToken Workspace identifier
 * @return Boolean indicating user permission to get a certification report -- True when they can get a report, False otherwise
 */
fun UserPoliciesModel.canReportCertification(workspaceToken: String): Boolean {

    // Only user-level certification policies count here. WorkspaceCertificationPolicy entries are
    // not consulted, and the token must match exactly.
    val certificationPolicies = this.policies.filterIsInstance<Policy.UserWorkspaceCertificationPolicy>()
        .filter { it.workspaceToken == workspaceToken }

    // Grant Report permissions to this user, when they were explicitly allowed
    certificationPolicies.forEach { policy ->
        if (policy.actions.contains(Policy.PolicyAction.Report) && policy.effect == Policy.PolicyEffect.Allow) {
            // The first matching Allow ends the scan, so the order of policies never changes the
            // result.
            return true
        }
    }

    // We can safely assume they cannot get report certification with no matching policies
    return false
}

/**
 * True only when some UserWorkspaceObbeVioPolicy for this exact workspace token allows List. An
 * empty policy list gives false.
 */
fun UserPoliciesModel.canListObbeVio(workspaceToken: String): Boolean {
    // WorkspaceObbeVioPolicy entries are not consulted, only the user-level type.
    val linkPolicies = this.policies.filterIsInstance<Policy.UserWorkspaceObbeVioPolicy>()
        .filter { it.workspaceToken == workspaceToken }

    // Grant List permissions for this user, when the ObbeVio policy allows it
    linkPolicies.forEach { policy ->
        if (policy.actions.contains(Policy.PolicyAction.List) && policy.effect == Policy.PolicyEffect.Allow) {
            return true
        }
    }

    // Otherwise, assume the user cannot list ObbeVio entries
    return false
}

/**
 * Gives the same answer as canReportCertification for the same model and token.
 */
fun UserPoliciesModel.canReportCertificationPolicy(workspaceToken: String): Boolean {
    val policies = this.policies.filterIsInstance<Policy.UserWorkspaceCertificationPolicy>()
        .filter { it.workspaceToken == workspaceToken }

    policies.forEach { policy ->
        if (policy.actions.contains(Policy.PolicyAction.Report) && policy.effect == Policy.PolicyEffect.Allow) {
            return true
        }
    }

    return false
}
