package q4

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the analytics tasks one at a time, in the order they were queued, off the main thread.
 */
class TaskExecutor private constructor() {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun execute(task: Runnable) {
        executor.execute(task)
    }

    companion object {
        @Volatile
        private var instance: TaskExecutor? = null

        @JvmStatic
        fun getInstance(): TaskExecutor =
            instance ?: synchronized(this) { instance ?: TaskExecutor().also { instance = it } }
    }
}
