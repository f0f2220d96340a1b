/*
 * A result holder of Any that keeps a splash response callback.
 */
package repository

import app.feed.ResultHolder
import app.splash2.SplashResponseCallback

class RepositoryHolder(
        val repository: SplashResponseCallback
) : ResultHolder<Any>()
