package app.settings

import androidx.appcompat.widget.m_2
import app.entity.ConstantsBusinessEntity
import app.entity.ErrorBusinessEntity
import app.feed.ResultHolder
import app.player.listeners.PlaybackController
import app.result.OneShotLiveData
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.i_2

class ConfigUpdateListener(
    val observeConstants: OneShotLiveData
) : ResultHolder.ResultListener<ConstantsBusinessEntity> {

    /**
     * Set by the first screen that starts observing the constants, so they are observed once.
     */
    val initialized = AtomicBoolean(false)

    /**
     * Each value received overwrites these shared fields, so the latest constants always win.
     */
    override fun onValue(data: ConstantsBusinessEntity) {

        data.run {
            // publish the received constants to the shared settings
            m_2.u = appleMusicToken
            i_2.o = programsItemsNumber
            PlaybackController.lowDelay = lowDelay
        }

    }

    /**
     * Errors are ignored, so values published earlier stay in place.
     */
    override fun onError(data: ErrorBusinessEntity) {

    }

}
