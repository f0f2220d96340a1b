package app.remote

import app.content.model.ErrorDataEntity
import app.content.model.SectionRouteDataEntity
import java.util.ArrayList
import java.util.HashMap

class AdsSettingsFetch(preferences: AppPreferences, ref: re.e_2) :
    ResponseHolder<SectionRouteDataEntity>(),
    RequestHandler.ResponseListener {

    /**
     * The path is fixed here from the stored country position, so a later change of country needs
     * a new instance.
     */
    val handler = RequestHandler(
        ref.c(preferences.getCountryPosition() + "/ads/android"),
        this
    )

    override fun onData(data: re.a_2) {
        // SectionRouteDataEntity is neither list nor map, so the class branch runs; a null result
        // throws, which RequestHandler reports as onError.
        callback?.onValue(
            (if (SectionRouteDataEntity::class.java == ArrayList::class.java || SectionRouteDataEntity::class.java == HashMap::class.java)
                data.c(AdsSettingsType())
            else
                data.b(SectionRouteDataEntity::class.java))!!
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class AdsSettingsType : re.j_2<SectionRouteDataEntity>()
}
