/*
 * Holds a device record with its type, status, free-form JSON data and owning company, and passes
 * it between Android components as a Parcelable. The parcel constructor and writeToParcel must
 * keep the same field order. Status is written as an Int and the JSON data as its string form, and
 * both are converted back on read. equals and hashCode cover all eight fields, so changing any
 * field of a device already stored in a hash-based collection breaks its lookup.
 */
package com.zenlalin.sunamiandroid.models.device

import android.os.Parcel
import android.os.Parcelable
import com.zenlalin.sunamiandroid.enums.DeviceStatus
import com.zenlalin.sunamiandroid.models.CompanyRelatedModel
import com.zenlalin.sunamiandroid.models.Model
import com.zenlalin.sunamiandroid.models.device_type.DeviceType
import com.zenlalin.sunamiandroid.utils.readDateTime
import com.zenlalin.sunamiandroid.utils.writeDateTime
import org.joda.time.DateTime
import org.json.JSONObject

data class Device(
        override var id: String,
        var createdAt: DateTime?,
        var updatedAt: DateTime?,
        var deviceTypeId: String?,
        var type: DeviceType?,
        var status: DeviceStatus,
        var data: JSONObject?,
        override var companyId: String?
) : Model, CompanyRelatedModel, Parcelable {

    /**
     * If DeviceStatus.getByValue finds no match for the stored Int, it returns null and the status
     * falls back to IN_STOCK. The data string is parsed into a JSONObject only when it is not
     * null, so a null written for data is restored as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDateTime(),
        parcel.readDateTime(),
        parcel.readString(),
        parcel.readParcelable(DeviceType::class.java.classLoader),
        DeviceStatus.getByValue(parcel.readInt()) ?: DeviceStatus.IN_STOCK,
        parcel.readString()?.let { JSONObject(it) },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeDateTime(createdAt)
        parcel.writeDateTime(updatedAt)
        parcel.writeString(deviceTypeId)
        parcel.writeParcelable(type, flags)
        // Writes the Int produced by invoking status; the parcel constructor maps it back through
        // DeviceStatus.getByValue.
        parcel.writeInt(status())
        // Stores the JSON as its text, or null when there is no data.
        parcel.writeString(data?.toString())
        parcel.writeString(companyId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the same fields that hashCode combines; both methods must be updated together when
     * fields change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Device) {
            return false
        }
        if (this.id != other.id) {
            return false
        }
        if (this.createdAt != other.createdAt) {
            return false
        }
        if (this.updatedAt != other.updatedAt) {
            return false
        }
        if(this.deviceTypeId != other.deviceTypeId){
            return false
        }
        if (this.type != other.type) {
            return false
        }
        if(this.status != other.status){
            return false
        }
        if(this.data != other.data){
            return false
        }
        if (this.companyId != other.companyId) {
            return false
        }
        return true
    }

    /**
     * Null fields add 0 and Int overflow wraps. With only id and status set, the result is
     * id.hashCode() times 31 to the seventh power plus status.hashCode() times 31 squared.
     */
    override fun hashCode(): Int{
        var result = id.hashCode()
        result = 31 * result + (createdAt?.hashCode() ?:0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (deviceTypeId?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (companyId?.hashCode() ?: 0)
        return result
    }

    /**
     * Android looks up this creator to rebuild devices from a parcel; newArray returns an array
     * filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            return Device(parcel)
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }

}
