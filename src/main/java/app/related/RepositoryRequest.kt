/*
 * ResultHolder over a SettingsStore that carries a mutable loading flag, false at start.
 */
package app.related

import app.feed.ResultHolder
import app.remote.SettingsStore

class RepositoryRequest(val repository: SettingsStore) : ResultHolder<Any?>() {
  var loading = false
}
