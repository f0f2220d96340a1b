/*
 * Reads the list of countries under settings/brand/countries/ and passes it to the ResponseHolder
 * callback as an ArrayList of SettingsCountryDataEntity.
 */
package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import com.google.firebase.database.DatabaseReference

import app.content.model.ErrorDataEntity
import app.content.model.SettingsCountryDataEntity
import java.util.ArrayList
import java.util.HashMap

class CountryListFetch(ref: DatabaseReference) :
    ResponseHolder<ArrayList<SettingsCountryDataEntity>>(),
    RequestHandler.ResponseListener {

    val handler = RequestHandler(ref.child("settings/brand/countries/"), this)

    @Suppress("UNCHECKED_CAST")
    override fun onData(data: DataSnapshot) {
        // The condition compares ArrayList with itself, so it is always true. The snapshot is
        // therefore always read through CountryListType, which keeps the element type, and the
        // cast afterwards is unchecked.
        callback?.onValue(
            (if (ArrayList::class.java == ArrayList::class.java || ArrayList::class.java == HashMap::class.java)
                data.getValue(CountryListType())
            else
                data.getValue(ArrayList::class.java))!! as ArrayList<SettingsCountryDataEntity>
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class CountryListType : GenericTypeIndicator<ArrayList<SettingsCountryDataEntity?>?>()
}
