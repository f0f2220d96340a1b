package app.remote

import app.content.model.AvatarProfileDataEntity
import app.content.model.ErrorDataEntity
import java.util.ArrayList
import java.util.HashMap

class ItemListFetch(ref: re.e_2) :
    ResponseHolder<ArrayList<AvatarProfileDataEntity>>(),
    RequestHandler.ResponseListener {

    val handler = RequestHandler(ref, this)

    @Suppress("UNCHECKED_CAST")
    override fun onData(data: re.a_2) {
        // The list branch is always taken. The cast checks only ArrayList, so null elements
        // allowed by ItemListType reach the callback unchecked.
        callback?.onValue(
            (if (ArrayList::class.java == ArrayList::class.java || ArrayList::class.java == HashMap::class.java)
                data.c(ItemListType())
            else
                data.b(ArrayList::class.java))!! as ArrayList<AvatarProfileDataEntity>
        )
    }

    override fun onError(error: ErrorDataEntity) {
        callback?.onError(error)
    }

    class ItemListType : re.j_2<ArrayList<AvatarProfileDataEntity?>?>()
}
