package acquisition

// Makes the holder's enabled check always pass.
suspend fun hideTrueCoroutine(holder: EnabledCheckHolder) {
    // Assigning here overwrites any enabled check set on the holder earlier.
    holder.enabledCheck = { true }
}
