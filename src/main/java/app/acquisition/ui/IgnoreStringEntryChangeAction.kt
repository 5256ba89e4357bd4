/*
 * Ignores both the key and the ElectronicSignatureAcquisitionData passed to it.
 */
package app.acquisition.ui

object IgnoreStringEntryChangeAction : (String, ElectronicSignatureAcquisitionData) -> Unit {

    override fun invoke(key: String, value: ElectronicSignatureAcquisitionData) = Unit
}
