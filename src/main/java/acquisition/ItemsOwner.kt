package acquisition

/** Receives each field's current answer while the field is shown (renderField's itemsOwner). */
fun interface ItemsOwner {
    fun onAcquisitionChanged(acquisition: AcquisitionData)
}
