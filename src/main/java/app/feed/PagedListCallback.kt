package app.feed

import java.util.concurrent.atomic.AtomicBoolean
import app.content.model.ErrorDataEntity
import app.content.model.NotificationDataEntity
import app.entity.ErrorBusinessEntity
import app.entity.Notification2
import app.remote.NotificationsLoader
import app.remote.ResponseHolder

internal class PagedListCallback(private val repository: NotificationsLoader) :
    ResultHolder<List<Notification2>>(), ResponseHolder.Callback {


    private val loading = AtomicBoolean(false)



    override fun onError(data: ErrorDataEntity) {
        listener?.onError(ErrorBusinessEntity.build(data))
    }

    override fun onValue(data: Any?) {

        // Unchecked cast: only List is checked, not its elements, so a wrong element type fails
        // later, inside Notification2.build or beyond.
        val dataEntity = data as List<NotificationDataEntity>
        listener?.onValue(Notification2.build(dataEntity))
    }
}
