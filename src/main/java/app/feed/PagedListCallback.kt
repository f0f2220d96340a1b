package app.feed

import java.util.concurrent.atomic.AtomicBoolean
import app.content.model.ErrorDataEntity
import app.content.model.NotificationDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.NotificationBusinessEntity
import app.remote.NotificationsLoader
import app.remote.ResponseHolder

class PagedListCallback(val repository: NotificationsLoader) :
    ResultHolder<List<NotificationBusinessEntity>>(), ResponseHolder.Callback<Any?> {


    val loading = AtomicBoolean(false)



    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: Any?) {

        // Unchecked cast: only List is checked, not its elements, so a wrong element type fails
        // later, inside NotificationBusinessEntity.build or beyond.
        val dataEntity = data as List<NotificationDataEntity>
        listener?.onValue(NotificationBusinessEntity.build(dataEntity))
    }
}
