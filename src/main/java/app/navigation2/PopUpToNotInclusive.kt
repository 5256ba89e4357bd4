package app.navigation2

object PopUpToNotInclusive : (r3.g0_2) -> Unit {
    override fun invoke(popUpToBuilder: r3.g0_2) {
        // Sets only a to false and touches no other builder field.
        popUpToBuilder.a = false
    }
}
