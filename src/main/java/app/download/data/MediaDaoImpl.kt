package app.download.data

import com.nordetor.serdownloadmanager.data.room.MediaDatabase
import flow.w_2
import java.util.concurrent.atomic.AtomicBoolean
import t1.k_2

class MediaDaoImpl(
    private val mDatabase: MediaDatabase,
) : MediaDao {
    private var insertionAdapter: MediaInsertAdapter
    private var __preparedStmtOfDeleteMedia: MediaDeleteAdapter

    init {
        insertionAdapter = MediaInsertAdapter(mDatabase)
        __preparedStmtOfDeleteMedia = MediaDeleteAdapter(mDatabase)
        AtomicBoolean(false)
        AtomicBoolean(false)
    }

    override fun insertMediaList(ids: ArrayList<String?>) {
        mDatabase.b()
        val stringBuilder = StringBuilder()
        stringBuilder.append("DELETE FROM media_table WHERE id IN (")
        // For three ids the SQL becomes DELETE FROM media_table WHERE id IN (?,?,?).
        val size = ids.size
        // one "?" placeholder per id, separated by commas
        for (i in 0 until size) {
            stringBuilder.append("?")
            if (i < size - 1) {
                stringBuilder.append(",")
            }
        }
        stringBuilder.append(")")
        val compileStatement =
            mDatabase.d(stringBuilder.toString())

        // Bind positions are 1-based and follow the order of ids; a null id goes through f(), the
        // others through h().
        var bindIndex = 1
        for (id in ids) {
            if (id == null) {
                compileStatement.f(bindIndex)
            } else {
                compileStatement.h(bindIndex, id)
            }
            bindIndex++
        }

        // c() begins the transaction, j() marks it successful, g() ends it
        mDatabase.c()
        // If i() throws, j() is skipped but g() still runs.
        try {
            compileStatement.i()
            mDatabase.j()
        } finally {
            mDatabase.g()
        }
    }

    override fun deleteMedia(media: Media) {
        mDatabase.b()
        mDatabase.c()
        try {
            val acquire =
                __preparedStmtOfDeleteMedia.a()
            // c(acquire) runs even when d() or i() throws, and always before the outer g().
            try {
                __preparedStmtOfDeleteMedia.d(acquire, media)
                acquire.i()
            } finally {
                __preparedStmtOfDeleteMedia.c(acquire)
            }
            mDatabase.j()
        } finally {
            mDatabase.g()
        }
    }

    override fun getMediaFlow(): w_2<List<Media>> {
        val sql = "SELECT * FROM media_table"
        val roomSQLiteQuery = k_2.b(0, sql)
        val table = arrayOf("media_table")
        val callable =
            MediaQueryCallable(this,roomSQLiteQuery)
        return w_2(t1.a_2(table, false,mDatabase, callable, null))
    }

    override fun insertMedia(media: Media){
        mDatabase.b()
        mDatabase.c()
        // If e() throws, j() is skipped but g() still runs.
        try {
            insertionAdapter.e(media)
            mDatabase.j()
        } finally {
            mDatabase.g()
        }
    }

}
