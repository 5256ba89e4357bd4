/*
 * Declares flexmark DataKey<String> constants grouped by report section: the PDF frame, the
 * overview, figures, contacts, photos, signatures, intro, videos, notes, images, audio, outro and
 * documents. Each key pairs a name with a default, and reading a key from options that never set
 * it returns that default. @JvmField makes each key a static field of its object, so Java and
 * Kotlin callers reach the same instance. The objects hold nothing but these keys.
 */
package app.report4

import com.vladsch.flexmark.util.data.DataKey

// The localized labels of the report sections, one key object a section (ReportGenerator fills them
// from the report locale's resources; the title is the report's own).

object PdfStrings {
    /**
     * Each key here is its own DataKey instance, so setting Header in the options leaves Footer
     * and ReportTitle at their defaults.
     */
    @JvmField val Header = DataKey<String>("PDF_HEADER", "")
    @JvmField val Footer = DataKey<String>("PDF_FOOTER", "")
    @JvmField val ReportTitle = DataKey<String>("PDF_REPORT_TITLE", "")
}

/**
 * Keys for the overview block: its heading, the text for no data, and the labels for creation
 * time, creator, status, contact and description.
 */
object OverviewStrings {
    @JvmField val Heading = DataKey<String>("OVERVIEW_HEADING", "")
    @JvmField val NoData = DataKey<String>("OVERVIEW_NO_DATA", "")
    @JvmField val CreatedAt = DataKey<String>("OVERVIEW_CREATED_AT", "")
    @JvmField val Creator = DataKey<String>("OVERVIEW_CREATOR", "")
    @JvmField val Status = DataKey<String>("OVERVIEW_STATUS", "")
    @JvmField val Contact = DataKey<String>("OVERVIEW_CONTACT", "")
    @JvmField val Description = DataKey<String>("OVERVIEW_DESCRIPTION", "")
}

/**
 * This is a single caption key, separate from ImageStrings.Caption; the two are distinct instances
 * and are set and read independently.
 */
object FigureStrings {
    @JvmField val Caption = DataKey<String>("FIGURE_CAPTION", "")
}

/**
 * Twenty-two keys for the contact block, running from name and reference through signature
 * details, category, code, identifier and issuer, and address parts to website, language and
 * version.
 */
object ContactStrings {
    @JvmField val Name = DataKey<String>("CONTACT_NAME", "")
    @JvmField val Reference = DataKey<String>("CONTACT_REFERENCE", "")
    @JvmField val Summary = DataKey<String>("CONTACT_SUMMARY", "")
    /**
     * These signer and signature-method keys are separate from SignatureStrings.Signer and
     * SignatureStrings.Method; setting one pair does not set the other.
     */
    @JvmField val Signer = DataKey<String>("CONTACT_SIGNER", "")
    @JvmField val SignedAt = DataKey<String>("CONTACT_SIGNED_AT", "")
    @JvmField val SignatureMethod = DataKey<String>("CONTACT_SIGNATURE_METHOD", "")
    @JvmField val SignatureStatus = DataKey<String>("CONTACT_SIGNATURE_STATUS", "")
    @JvmField val Comment = DataKey<String>("CONTACT_COMMENT", "")
    @JvmField val Date = DataKey<String>("CONTACT_DATE", "")
    @JvmField val Category = DataKey<String>("CONTACT_CATEGORY", "")
    @JvmField val Code = DataKey<String>("CONTACT_CODE", "")
    @JvmField val Identifier = DataKey<String>("CONTACT_IDENTIFIER", "")
    @JvmField val Issuer = DataKey<String>("CONTACT_ISSUER", "")
    @JvmField val Phone = DataKey<String>("CONTACT_PHONE", "")
    @JvmField val Organization = DataKey<String>("CONTACT_ORGANIZATION", "")
    /**
     * Here the address is split into street, city, country and postal code keys, while the media
     * objects have a single Address key.
     */
    @JvmField val Street = DataKey<String>("CONTACT_STREET", "")
    @JvmField val City = DataKey<String>("CONTACT_CITY", "")
    @JvmField val Country = DataKey<String>("CONTACT_COUNTRY", "")
    @JvmField val PostalCode = DataKey<String>("CONTACT_POSTAL_CODE", "")
    @JvmField val Website = DataKey<String>("CONTACT_WEBSITE", "")
    @JvmField val Language = DataKey<String>("CONTACT_LANGUAGE", "")
    @JvmField val Version = DataKey<String>("CONTACT_VERSION", "")
}

/**
 * Keys for photo entries: date and time, the location fields, device, duration and file size, the
 * empty, unavailable and placeholder texts, and then the camera and image settings.
 */
object PhotoStrings {
    @JvmField val Title = DataKey<String>("PHOTO_TITLE", "")
    @JvmField val Date = DataKey<String>("PHOTO_DATE", "")
    @JvmField val Time = DataKey<String>("PHOTO_TIME", "")
    /**
     * Latitude, longitude, accuracy and altitude recur in the video, note, audio and document
     * objects, but each object's keys are distinct instances, so a label set for photos does not
     * carry over to videos.
     */
    @JvmField val Latitude = DataKey<String>("PHOTO_LATITUDE", "")
    @JvmField val Longitude = DataKey<String>("PHOTO_LONGITUDE", "")
    @JvmField val Accuracy = DataKey<String>("PHOTO_ACCURACY", "")
    @JvmField val Altitude = DataKey<String>("PHOTO_ALTITUDE", "")
    @JvmField val Address = DataKey<String>("PHOTO_ADDRESS", "")
    @JvmField val Device = DataKey<String>("PHOTO_DEVICE", "")
    @JvmField val Duration = DataKey<String>("PHOTO_DURATION", "")
    @JvmField val FileSize = DataKey<String>("PHOTO_FILE_SIZE", "")
    /**
     * EmptyText, NotAvailable and Placeholder are three separate keys; reading one never falls
     * back to another, only to its own default.
     */
    @JvmField val EmptyText = DataKey<String>("PHOTO_EMPTY_TEXT", "")
    @JvmField val NotAvailable = DataKey<String>("PHOTO_NOT_AVAILABLE", "")
    @JvmField val Placeholder = DataKey<String>("PHOTO_PLACEHOLDER", "")
    /**
     * From exposure time to color space, only Orientation has a counterpart elsewhere, in
     * VideoStrings.
     */
    @JvmField val ExposureTime = DataKey<String>("PHOTO_EXPOSURE_TIME", "")
    @JvmField val Aperture = DataKey<String>("PHOTO_APERTURE", "")
    @JvmField val Iso = DataKey<String>("PHOTO_ISO", "")
    @JvmField val FocalLength = DataKey<String>("PHOTO_FOCAL_LENGTH", "")
    @JvmField val Flash = DataKey<String>("PHOTO_FLASH", "")
    @JvmField val WhiteBalance = DataKey<String>("PHOTO_WHITE_BALANCE", "")
    @JvmField val Orientation = DataKey<String>("PHOTO_ORIENTATION", "")
    @JvmField val Make = DataKey<String>("PHOTO_MAKE", "")
    @JvmField val Model = DataKey<String>("PHOTO_MODEL", "")
    @JvmField val Lens = DataKey<String>("PHOTO_LENS", "")
    @JvmField val Software = DataKey<String>("PHOTO_SOFTWARE", "")
    @JvmField val ColorSpace = DataKey<String>("PHOTO_COLOR_SPACE", "")
}

/**
 * Keys for the signature block: title and subtitle, the signer's name, role, email, id, address
 * and company, a witness, and the signing date, method, provider, device, certificate, algorithm,
 * timestamp, reason and result.
 */
object SignatureStrings {
    @JvmField val Title = DataKey<String>("SIGNATURE_TITLE", "")
    @JvmField val Subtitle = DataKey<String>("SIGNATURE_SUBTITLE", "")
    @JvmField val Signer = DataKey<String>("SIGNATURE_SIGNER", "")
    @JvmField val SignerRole = DataKey<String>("SIGNATURE_SIGNER_ROLE", "")
    @JvmField val SignerEmail = DataKey<String>("SIGNATURE_SIGNER_EMAIL", "")
    @JvmField val SignerId = DataKey<String>("SIGNATURE_SIGNER_ID", "")
    @JvmField val SignerAddress = DataKey<String>("SIGNATURE_SIGNER_ADDRESS", "")
    @JvmField val SignerCompany = DataKey<String>("SIGNATURE_SIGNER_COMPANY", "")
    @JvmField val Witness = DataKey<String>("SIGNATURE_WITNESS", "")
    @JvmField val Date = DataKey<String>("SIGNATURE_DATE", "")
    @JvmField val Method = DataKey<String>("SIGNATURE_METHOD", "")
    @JvmField val Provider = DataKey<String>("SIGNATURE_PROVIDER", "")
    @JvmField val Device = DataKey<String>("SIGNATURE_DEVICE", "")
    @JvmField val Certificate = DataKey<String>("SIGNATURE_CERTIFICATE", "")
    @JvmField val Algorithm = DataKey<String>("SIGNATURE_ALGORITHM", "")
    @JvmField val Timestamp = DataKey<String>("SIGNATURE_TIMESTAMP", "")
    @JvmField val Reason = DataKey<String>("SIGNATURE_REASON", "")
    @JvmField val Result = DataKey<String>("SIGNATURE_RESULT", "")
}

/**
 * The intro holds just a title key and a body key.
 */
object IntroStrings {
    @JvmField val Title = DataKey<String>("INTRO_TITLE", "")
    @JvmField val Body = DataKey<String>("INTRO_BODY", "")
}

/**
 * Keys for video entries: date, camera, orientation and time, the location and device fields,
 * duration, file size, dimensions, format, a checksum with its algorithm, resolution, file name,
 * and the no-data text with its hint.
 */
object VideoStrings {
    @JvmField val Title = DataKey<String>("VIDEO_TITLE", "")
    @JvmField val Date = DataKey<String>("VIDEO_DATE", "")
    @JvmField val Camera = DataKey<String>("VIDEO_CAMERA", "")
    @JvmField val Orientation = DataKey<String>("VIDEO_ORIENTATION", "")
    @JvmField val Time = DataKey<String>("VIDEO_TIME", "")
    @JvmField val Latitude = DataKey<String>("VIDEO_LATITUDE", "")
    @JvmField val Longitude = DataKey<String>("VIDEO_LONGITUDE", "")
    @JvmField val Accuracy = DataKey<String>("VIDEO_ACCURACY", "")
    @JvmField val Altitude = DataKey<String>("VIDEO_ALTITUDE", "")
    @JvmField val Address = DataKey<String>("VIDEO_ADDRESS", "")
    @JvmField val Device = DataKey<String>("VIDEO_DEVICE", "")
    @JvmField val Duration = DataKey<String>("VIDEO_DURATION", "")
    @JvmField val FileSize = DataKey<String>("VIDEO_FILE_SIZE", "")
    @JvmField val Width = DataKey<String>("VIDEO_WIDTH", "")
    @JvmField val Height = DataKey<String>("VIDEO_HEIGHT", "")
    @JvmField val Format = DataKey<String>("VIDEO_FORMAT", "")
    /**
     * Checksum and ChecksumAlgorithm are separate keys, and AudioStrings and DocumentStrings each
     * declare their own pair again.
     */
    @JvmField val Checksum = DataKey<String>("VIDEO_CHECKSUM", "")
    @JvmField val ChecksumAlgorithm = DataKey<String>("VIDEO_CHECKSUM_ALGORITHM", "")
    @JvmField val Resolution = DataKey<String>("VIDEO_RESOLUTION", "")
    @JvmField val FileName = DataKey<String>("VIDEO_FILE_NAME", "")
    /**
     * NoDataHint exists only here, while NoData also appears in OverviewStrings as a separate key.
     */
    @JvmField val NoData = DataKey<String>("VIDEO_NO_DATA", "")
    @JvmField val NoDataHint = DataKey<String>("VIDEO_NO_DATA_HINT", "")
}

/**
 * Keys for note entries: description and last-modified labels, a LocationAccuracy key beside the
 * plain Accuracy key, and the location, device, unavailable and placeholder fields.
 */
object NoteStrings {
    @JvmField val Title = DataKey<String>("NOTE_TITLE", "")
    @JvmField val Date = DataKey<String>("NOTE_DATE", "")
    @JvmField val Time = DataKey<String>("NOTE_TIME", "")
    @JvmField val Description = DataKey<String>("NOTE_DESCRIPTION", "")
    @JvmField val LastModified = DataKey<String>("NOTE_LAST_MODIFIED", "")
    /**
     * LocationAccuracy and Accuracy are two different keys, so a lookup of one never returns the
     * other's value.
     */
    @JvmField val LocationAccuracy = DataKey<String>("NOTE_LOCATION_ACCURACY", "")
    @JvmField val Latitude = DataKey<String>("NOTE_LATITUDE", "")
    @JvmField val Longitude = DataKey<String>("NOTE_LONGITUDE", "")
    @JvmField val Accuracy = DataKey<String>("NOTE_ACCURACY", "")
    @JvmField val Altitude = DataKey<String>("NOTE_ALTITUDE", "")
    @JvmField val Address = DataKey<String>("NOTE_ADDRESS", "")
    @JvmField val Device = DataKey<String>("NOTE_DEVICE", "")
    @JvmField val NotAvailable = DataKey<String>("NOTE_NOT_AVAILABLE", "")
    @JvmField val Placeholder = DataKey<String>("NOTE_PLACEHOLDER", "")
}

/**
 * Caption and alt-text keys for images.
 */
object ImageStrings {
    @JvmField val Caption = DataKey<String>("IMAGE_CAPTION", "")
    @JvmField val AltText = DataKey<String>("IMAGE_ALT_TEXT", "")
}

/**
 * Keys for audio entries: the video object's fields with Transcript in place of Camera and
 * Orientation, and with NotAvailable and Placeholder in place of NoData and NoDataHint.
 */
object AudioStrings {
    @JvmField val Title = DataKey<String>("AUDIO_TITLE", "")
    @JvmField val Date = DataKey<String>("AUDIO_DATE", "")
    @JvmField val Time = DataKey<String>("AUDIO_TIME", "")
    @JvmField val Latitude = DataKey<String>("AUDIO_LATITUDE", "")
    @JvmField val Longitude = DataKey<String>("AUDIO_LONGITUDE", "")
    @JvmField val Accuracy = DataKey<String>("AUDIO_ACCURACY", "")
    @JvmField val Altitude = DataKey<String>("AUDIO_ALTITUDE", "")
    @JvmField val Address = DataKey<String>("AUDIO_ADDRESS", "")
    @JvmField val Device = DataKey<String>("AUDIO_DEVICE", "")
    @JvmField val Duration = DataKey<String>("AUDIO_DURATION", "")
    @JvmField val FileSize = DataKey<String>("AUDIO_FILE_SIZE", "")
    /**
     * Transcript is declared only in this object.
     */
    @JvmField val Transcript = DataKey<String>("AUDIO_TRANSCRIPT", "")
    @JvmField val Width = DataKey<String>("AUDIO_WIDTH", "")
    @JvmField val Height = DataKey<String>("AUDIO_HEIGHT", "")
    @JvmField val Format = DataKey<String>("AUDIO_FORMAT", "")
    @JvmField val Checksum = DataKey<String>("AUDIO_CHECKSUM", "")
    @JvmField val ChecksumAlgorithm = DataKey<String>("AUDIO_CHECKSUM_ALGORITHM", "")
    @JvmField val Resolution = DataKey<String>("AUDIO_RESOLUTION", "")
    @JvmField val FileName = DataKey<String>("AUDIO_FILE_NAME", "")
    @JvmField val NotAvailable = DataKey<String>("AUDIO_NOT_AVAILABLE", "")
    @JvmField val Placeholder = DataKey<String>("AUDIO_PLACEHOLDER", "")
}

/**
 * Title and body keys for the closing text, separate from the pair in IntroStrings.
 */
object OutroStrings {
    @JvmField val Title = DataKey<String>("OUTRO_TITLE", "")
    @JvmField val Body = DataKey<String>("OUTRO_BODY", "")
}

/**
 * Keys for document entries: date, time, location, device, width and height, a checksum with its
 * algorithm, and the unavailable and placeholder texts; there are no duration, file size or file
 * name keys.
 */
object DocumentStrings {
    @JvmField val Title = DataKey<String>("DOCUMENT_TITLE", "")
    @JvmField val Date = DataKey<String>("DOCUMENT_DATE", "")
    @JvmField val Time = DataKey<String>("DOCUMENT_TIME", "")
    @JvmField val Latitude = DataKey<String>("DOCUMENT_LATITUDE", "")
    @JvmField val Longitude = DataKey<String>("DOCUMENT_LONGITUDE", "")
    @JvmField val Accuracy = DataKey<String>("DOCUMENT_ACCURACY", "")
    @JvmField val Altitude = DataKey<String>("DOCUMENT_ALTITUDE", "")
    @JvmField val Address = DataKey<String>("DOCUMENT_ADDRESS", "")
    @JvmField val Device = DataKey<String>("DOCUMENT_DEVICE", "")
    @JvmField val Width = DataKey<String>("DOCUMENT_WIDTH", "")
    @JvmField val Height = DataKey<String>("DOCUMENT_HEIGHT", "")
    @JvmField val Checksum = DataKey<String>("DOCUMENT_CHECKSUM", "")
    @JvmField val ChecksumAlgorithm = DataKey<String>("DOCUMENT_CHECKSUM_ALGORITHM", "")
    @JvmField val NotAvailable = DataKey<String>("DOCUMENT_NOT_AVAILABLE", "")
    @JvmField val Placeholder = DataKey<String>("DOCUMENT_PLACEHOLDER", "")
}
