package app.ui.clicks2

import androidx.lifecycle.ViewModelStoreOwner

import com.google.android.gms.internal.ads.ng0

class ViewModelLazy (private val owner: ViewModelStoreOwner) : Function0<Any?> {
    /**
     * Each invoke resolves an AnalyticsViewModel for owner through ng0.s; nothing is cached here.
     */
    override fun invoke(): Any? = ng0.s(owner, AnalyticsViewModel::class, null)
}
