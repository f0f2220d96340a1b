/*
 * Wraps a list of ComponentEntity values in a Parcelable state: writeToParcel writes the count and
 * then each entry, and InitCreator reads them back in that same order.
 */
package com.nordetor.radio.presentation.home.podcast

import android.os.Parcel
import android.os.Parcelable
import app.items.ComponentEntity

sealed class PodcastComponent : Parcelable {
	data class Init(
		var listComponents: ArrayList<ComponentEntity> = ArrayList()
	) : PodcastComponent() {
		
		class InitCreator : Parcelable.Creator<Init> {
			override fun createFromParcel(parcel: Parcel): Init {
				// Read first because writeToParcel writes the count before the entries; the loop
				// then reads exactly that many.
				val size: Int = parcel.readInt()
				// Entries are added as read, null ones included
				val listComponents: ArrayList<ComponentEntity?> = ArrayList(size)
				var i = 0
				while (i != size) {
					listComponents.add(parcel.readParcelable<ComponentEntity>(Init::class.java.classLoader))
					i++
				}
				@Suppress("UNCHECKED_CAST")
				return Init(listComponents as ArrayList<ComponentEntity>)
			}
			
			override fun newArray(size: Int): Array<Init?> {
				return arrayOfNulls(size)
			}
		}
		
		override fun describeContents(): Int {
			return 0
		}
		
		override fun writeToParcel(out: Parcel, flags: Int) {
			// Size first, then each component
			out.writeInt(listComponents.size)
			for (component in listComponents) {
				out.writeParcelable(component, flags)
			}
		}
		
		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Init> = InitCreator()
		}
	}
}
