package app.ui.clicks2

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.ViewModelStoreOwner


class ViewModelLazy (private val owner: ViewModelStoreOwner) : Function0<Any?> {
    /**
     * Each invoke resolves an AnalyticsViewModel for owner through Koin; nothing is cached here.
     */
    override fun invoke(): Any? = owner.getViewModel(clazz = AnalyticsViewModel::class)
}
