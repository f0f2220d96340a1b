package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.SettingsCountryDataEntity
import java.util.ArrayList
import java.util.HashMap

class CountryListFetch(ref: re.e_2) :
    ResponseHolder<ArrayList<SettingsCountryDataEntity>>(),
    RequestHandler.ResponseListener {

    /**
     * Always requests the fixed countries path below the given reference.
     */
    val handler = RequestHandler(ref.c("settings/brand/countries/"), this)

    @Suppress("UNCHECKED_CAST")
    override fun onData(data: re.a_2) {
        // The list branch is always taken; the unchecked cast does not look at elements, so null
        // entries pass through to the callback.
        callback?.onValue(
            (if (ArrayList::class.java == ArrayList::class.java || ArrayList::class.java == HashMap::class.java)
                data.c(CountryListType())
            else
                data.b(ArrayList::class.java))!! as ArrayList<SettingsCountryDataEntity>
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class CountryListType : re.j_2<ArrayList<SettingsCountryDataEntity?>?>()
}
