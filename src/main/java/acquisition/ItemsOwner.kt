package acquisition

/** Receives each field's current answer while the field is shown (renderField's itemsOwner). */
fun interface ItemsOwner {
    fun onAcquisitionChanged(acquisition: AcquisitionData)
}

/** The pieces hand the answer over as `owner(value)`. */
operator fun ItemsOwner.invoke(acquisition: AcquisitionData) = onAcquisitionChanged(acquisition)
