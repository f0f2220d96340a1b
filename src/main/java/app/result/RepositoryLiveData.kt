/*
 * Constants ResultHolder that exposes its CachedFetch as rep, so ResultForwarder can reach the
 * fetch's pending collection.
 */
package app.result

import app.entity.ConstantsBusinessEntity
import app.feed.ResultHolder
import app.remote.CachedFetch

class RepositoryLiveData(val rep: CachedFetch) : ResultHolder<ConstantsBusinessEntity>()
