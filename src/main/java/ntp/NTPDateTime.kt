/*
 * Holds a zoned timestamp together with how long ago the clock that produced it last synced over
 * NTP, and carries that pair through both kotlinx serialization, under the serial names in the
 * annotations, and Android parcels. Equality, hashing and parceling all use the same two fields.
 * Two instances are therefore equal exactly when both the timestamp and the elapsed duration
 * match.
 */
package ntp

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.DurationSerializer
import serializers.ZonedDateTimeSerializer
import java.time.Duration
import java.time.ZonedDateTime

@Serializable
@SerialName("com.zendaren.core.common.time.NTPDateTime")
class NTPDateTime(
    @Serializable(with = ZonedDateTimeSerializer::class)
    @SerialName("date-time") val zonedDateTime: ZonedDateTime,
    @Serializable(with = DurationSerializer::class)
    @SerialName("ntp-sync-time-elapsed") val durationSinceLastNTPSync: Duration?
): Parcelable {
    init {
        val lastNTPSyncTime = durationSinceLastNTPSync?.let {
            zonedDateTime.minus(durationSinceLastNTPSync)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is NTPDateTime -> false
        zonedDateTime != other.zonedDateTime -> false
        durationSinceLastNTPSync != other.durationSinceLastNTPSync -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = zonedDateTime.hashCode()
        // A null duration adds 0 here, which stays consistent with equals, where two null
        // durations compare equal.
        result = 31 * result + (durationSinceLastNTPSync?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NTPDateTime(zonedDateTime=$zonedDateTime, durationSinceLastNTPSync=$durationSinceLastNTPSync)"
    }

    /**
     * The timestamp is written first and the duration second, even when the duration is null.
     * createFromParcel reads them back in this same order, so reordering either side would swap
     * the values and make the casts fail.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(zonedDateTime)
        out.writeSerializable(durationSinceLastNTPSync)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's parcel
         * machinery looks for the creator.
         */
        @JvmField
        val CREATOR = NTPDateTimeCreator()
    }

    class NTPDateTimeCreator(): Parcelable.Creator<NTPDateTime> {
        override fun createFromParcel(parcel: Parcel): NTPDateTime {
            return NTPDateTime(
                parcel.readSerializable() as ZonedDateTime,
                parcel.readSerializable() as Duration?
            )
        }

        override fun newArray(size: Int): Array<NTPDateTime?> {
            return arrayOfNulls(size)
        }
    }
}
