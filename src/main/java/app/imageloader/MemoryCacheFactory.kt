/*
 * Sizes and builds an f3.d_2 from the builder's context. It takes 15% of the app's memory class on
 * low-RAM devices and 20% otherwise, converts that to bytes, and pairs the matching f3.g with a
 * new f3.f_2.
 */
package app.imageloader

import android.app.ActivityManager
import android.content.pm.ApplicationInfo

class MemoryCacheFactory(@JvmField val loaderBuilder: AppImageLoader.Builder) : Function0<f3.d_2> {

    override fun invoke(): f3.d_2 {
        val context = loaderBuilder.context
        val availableMemoryPercentage = try {
            // Any failure, including a null lookup hitting !!, falls back to 20%.
            val activityManager = g0.a_2.d_2.b(context, ActivityManager::class.java)!! as ActivityManager
            if (activityManager.isLowRamDevice) 0.15 else 0.2
        } catch (e: Exception) {
            0.2
        }
        val bitmapPool = f3.f_2()
        val maxSize = if (availableMemoryPercentage > 0.0) {
            val maxMemory = try {
                val activityManager = g0.a_2.d_2.b(context, ActivityManager::class.java)!! as ActivityManager
                val largeHeap = (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
                // The memory class is in megabytes. For example, 256 at 20% gives 0.2 * 256 * 1024
                // * 1024 = 53687091 bytes.
                if (largeHeap) activityManager.largeMemoryClass else activityManager.memoryClass
            } catch (e: Exception) {
                256
            }
            val bytesPerMegabyte = 1024.0
            (availableMemoryPercentage * maxMemory * bytesPerMegabyte * bytesPerMegabyte).toInt()
        } else  0
        // A maxSize of 0 selects f3.a_2, which takes no size.
        val strongMemoryCache: f3.g =  if (maxSize > 0) f3.e_2(maxSize, bitmapPool) else f3.a_2(bitmapPool)
        return f3.d_2(strongMemoryCache, bitmapPool)
    }

}
