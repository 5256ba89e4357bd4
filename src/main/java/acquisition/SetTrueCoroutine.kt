package acquisition

// Makes the holder's enabled check always pass.
suspend fun setTrueCoroutine(holder: EnabledCheckHolder) {
    // Replaces whatever enabled check the holder had before.
    holder.enabledCheck = { true }
}
