/*
 * Holds one vault entry as a Room row, a JSON-serializable value and a Parcelable. The same fields
 * serve all three, so a new field also needs a parcel write and a matching read in CREATOR.
 * createdAt and updatedAt default to the time the object is built, not the time it is stored.
 */
package com.welvino.passvault.data.local.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.welvino.passvault.data.enums.EntryType
import kotlinx.serialization.Serializable

/**
 * One vault entry. The password and the custom fields are kept encrypted, each with its own IV;
 * an empty password is stored as an empty cipher and IV. A trashed entry keeps its row, with
 * isDeleted set and the time it was trashed in deletedAt. An id of 0 lets the database assign
 * the key. It travels between screens as a Parcelable (extra "extra_entry") and in JSON backups.
 */
@Entity(tableName = "password_entries")
@Serializable
data class PasswordEntry(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val title: String,
    val username: String? = null,
    val passwordCipher: String,
    val passwordIv: String,
    val notes: String? = null,
    val email: String? = null,
    val url: String? = null,
    val category: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val customFieldsCipher: String? = null,
    val customFieldsIv: String? = null,
    val type: EntryType = EntryType.PASSWORD,
    val isDeleted: Boolean = false,
    val deletedAt: Long? = null
) : Parcelable {

    /**
     * No file descriptors are written, hence 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the fields in constructor order; CREATOR reads them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(username)
        dest.writeString(passwordCipher)
        dest.writeString(passwordIv)
        dest.writeString(notes)
        dest.writeString(email)
        dest.writeString(url)
        dest.writeString(category)
        dest.writeLong(createdAt)
        dest.writeLong(updatedAt)
        dest.writeString(customFieldsCipher)
        dest.writeString(customFieldsIv)
        // Written as the constant's name; CREATOR reads it back with valueOf, which throws on a
        // name it does not know.
        dest.writeString(type.name)
        // The flag goes as 1 or 0, and CREATOR reads any non-zero value as true.
        dest.writeInt(if (isDeleted) 1 else 0)
        // writeValue records a type tag, so a null deletedAt comes back as null, which a plain
        // writeLong could not carry.
        dest.writeValue(deletedAt)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PasswordEntry> {
            // Arguments are positional and must keep writeToParcel's order. The !! reads are the
            // non-null title, passwordCipher, passwordIv and type, which writeToParcel always
            // writes.
            override fun createFromParcel(source: Parcel) = PasswordEntry(
                source.readLong(), source.readString()!!, source.readString(), source.readString()!!,
                source.readString()!!, source.readString(), source.readString(), source.readString(),
                source.readString(), source.readLong(), source.readLong(), source.readString(),
                source.readString(), EntryType.valueOf(source.readString()!!), source.readInt() != 0,
                source.readValue(Long::class.java.classLoader) as Long?
            )

            override fun newArray(size: Int) = arrayOfNulls<PasswordEntry>(size)
        }
    }
}
