/*
 * Converts a list of AvatarProfileDataEntity into business entities, and an error into an
 * ErrorBusinessEntity, for the listener; safe calls drop both when no listener is set.
 */
package app.feed

import app.entity.AvatarProfileBusinessEntity
import app.entity.ErrorBusinessEntity
import app.content.model.AvatarProfileDataEntity
import app.content.model.ErrorDataEntity
import app.remote.ItemListFetch
import app.remote.ResponseHolder

class ListValueCallback(rep: ItemListFetch) :
    ResultHolder<List<AvatarProfileBusinessEntity>>(),
    ResponseHolder.Callback<Any> {
    val repository: ItemListFetch = rep

    override fun onError(data: ErrorDataEntity) {
        this.listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: Any) {
        // A value that is not a List makes the cast throw, and this cast does not check the
        // element types.
        this.listener?.onValue(AvatarProfileBusinessEntity.build(data as List<AvatarProfileDataEntity>))
    }

}
