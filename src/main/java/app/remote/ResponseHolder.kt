package app.remote

import com.google.firebase.database.GenericTypeIndicator

import com.google.firebase.database.DataSnapshot

import app.content.model.ErrorDataEntity

abstract class ResponseHolder<T> {
    interface Callback<T> {
        fun onValue(data: T)
        fun onError(error: ErrorDataEntity)
    }

    // Generic list and map types are read through a type indicator, all others by their class.
    inline fun <reified T> parseSnapshot(data: DataSnapshot): T =
        (if (T::class.java == ArrayList::class.java || T::class.java == HashMap::class.java)
            data.getValue(object : GenericTypeIndicator<T>() {})
        else
            data.getValue(T::class.java))!!

    /**
     * Results arriving while this is null are dropped; "in T" lets a callback for a supertype of T
     * receive them.
     */
    var callback: Callback<in T>? = null

    @JvmName("setCallbackOf")
    fun setCallback(callback: Callback<in T>?) {
        this.callback = callback
    }
}
