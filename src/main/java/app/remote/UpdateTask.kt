package app.remote

import app.content.model.ErrorDataEntity
import java.util.TreeMap

// updates a child of the reference with the given value
class UpdateTask(val ref: re.e_2, val callback: UpdateCallback) : xb.f_2<Void?>, xb.e_2 {
    /**
     * Wraps the single key/value pair in a one-entry map before conversion; the key may be null
     * here.
     */
    fun setValueAt(value: Any, key: String?) {
        val unparsedUpdates = mapOf(Pair(key, value))
        ref.also {
            val target: Any = af.a_2.f(unparsedUpdates)
            // The converted update must be a map, because each of its keys becomes one path below.
            ze.l_2.c(target is Map<*, *>)
            val update = target as Map<*, *>?

            val pattern = ze.m_2.a
            val parsedUpdates = TreeMap<we.k_2, ef.n_2?>()
            for (entry in update!!.entries) {
                val wrappedPath = we.k_2(entry.key as String)
                val rawValue = entry.value
                val target = it.b.x(wrappedPath)
                val validator = we.s0_2(target)

                run {
                    validator.e(rawValue)
                    val last =
                        if (wrappedPath.isEmpty()) ""
                        else wrappedPath.B().a

                    // A path whose last segment is .sv or .value is rejected before any node is
                    // built for it.
                    if (last == ".sv" || last == ".value") {
                        throw re.c_2("Path '" + wrappedPath + "' contains disallowed child name: " + last)
                    }
                }


                val node: ef.n_2?
                val last =
                    if (wrappedPath.isEmpty()) ""
                    else wrappedPath.B().a

                // A path ending in .priority gets its node from dg.b_2.t together with the path;
                // every other path goes through ef.o_2.a.
                node = if (last == ".priority") {
                    dg.b_2.t(wrappedPath, rawValue)
                } else {
                    ef.o_2.a(rawValue)
                }

                ze.m_2.b(rawValue)
                parsedUpdates[wrappedPath] = node
            }

            var previousPath: we.k_2? = null
            // The TreeMap yields paths in sorted order, so each path is checked only against the
            // one before it; an ancestor found there aborts the whole update.
            for (path in parsedUpdates.keys) {
                ze.l_2.c(previousPath == null || previousPath.compareTo(path) < 0)
                if (previousPath != null && previousPath.A(path)) {
                    throw re.c_2("Path '" + previousPath + "' is an ancestor of '" + path + "' in an update.")
                }
                previousPath = path
            }
            val merge = we.c_2.i(parsedUpdates)

            val source = xb.j_2<Void>()
            val task = source.a

            val completionListener = ze.k_2(source)
            val completionListener1 = ze.e_2(task, completionListener)

            val operation = re.d_2(it, merge, completionListener1, update)

            it.a.l(operation)

            task.g(this)
            task.e(this)
        }
    }

    override fun onSuccess(aVoid: Void?) {
        callback.onComplete()
    }

    override fun onFailure(exception: Exception) {
        // The callback gets a fresh ErrorDataEntity; the exception itself is not passed on.
        val error = ErrorDataEntity()
        callback.onError(error)
    }

    interface UpdateCallback {
        fun onComplete()

        fun onError(error: ErrorDataEntity?)
    }
}
