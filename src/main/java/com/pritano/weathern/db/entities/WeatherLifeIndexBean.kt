/*
 * Immutable life-index entry (name, info, detail, icon resource) that can travel through Android
 * Parcels. writeToParcel writes the three strings and then the int, and CREATOR reads them back in
 * that same order.
 */
package com.pritano.weathern.db.entities

import android.os.Parcel
import android.os.Parcelable

data class WeatherLifeIndexBean(val name: String, val info: String, val detail: String, val iconRes: Int) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(info)
            writeString(detail)
            writeInt(iconRes)
        }
    }

    companion object CREATOR : Parcelable.Creator<WeatherLifeIndexBean> {
        override fun createFromParcel(parcel: Parcel): WeatherLifeIndexBean {
            return with(parcel) {
                // The read order must match the write order above, or fields come back swapped.
                WeatherLifeIndexBean(readString()!!, readString()!!, readString()!!, readInt())
            }
        }

        override fun newArray(size: Int): Array<WeatherLifeIndexBean?> {
            return arrayOfNulls(size)
        }
    }
}
