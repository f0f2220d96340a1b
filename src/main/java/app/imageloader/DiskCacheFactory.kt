/*
 * Builds on the first call a value from a z2.a_2 builder pointed at the app's cache directory,
 * stores it in m3.i_2.b, and returns that stored value on every later call.
 */
package app.imageloader

import zv.z_2

class DiskCacheFactory(@JvmField val loaderBuilder: AppImageLoader.Builder) : Function0<z2.f_2> {
    override fun invoke(): z2.f_2 {
        val context = loaderBuilder.context
        // The check and the store both happen under the m3.i_2.a lock, so two threads can't each
        // build one.
        synchronized(m3.i_2.a) {
            var instance = m3.i_2.b
            if (instance == null) {
                val builder = z2.a_2.a_3()
                val cacheDir = context.cacheDir
                cacheDir.mkdirs()
                val directory = js.a_2.w(cacheDir)
                builder.a = z_2.a_2.b(directory)
                instance = builder.a()
                m3.i_2.b = instance
            }
            return instance
        }
    }
}
