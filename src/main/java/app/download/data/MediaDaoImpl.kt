/*
 * Implements MediaDao on a Room MediaDatabase, with one insert adapter and one reusable delete
 * statement both built once in init. A hand-built statement removes many ids at once. Every write
 * first checks that it is not running inside a suspending transaction. It then runs between
 * beginTransaction and endTransaction, so a failed step rolls back. Reads return a Flow whose
 * single emission comes from MediaQueryCallable over a SELECT of the whole table.
 */
package app.download.data

import com.nordetor.serdownloadmanager.data.room.MediaDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MediaDaoImpl(
    val mDatabase: MediaDatabase,
) : MediaDao {
    /**
     * Created once in init and shared by every insertMedia call.
     */
    private var insertionAdapter: MediaInsertAdapter
    /**
     * Hands out a statement through acquire() and takes it back through release(), so deleteMedia
     * must pair the two calls.
     */
    private var __preparedStmtOfDeleteMedia: MediaDeleteAdapter

    init {
        insertionAdapter = MediaInsertAdapter(mDatabase)
        __preparedStmtOfDeleteMedia = MediaDeleteAdapter(mDatabase)
        AtomicBoolean(false)
        AtomicBoolean(false)
    }

    /**
     * Deletes every media_table row whose id appears in ids, using one statement inside one
     * transaction.
     */
    override fun insertMediaList(ids: List<String?>) {
        mDatabase.assertNotSuspendingTransaction()
        val stringBuilder = StringBuilder()
        stringBuilder.append("DELETE FROM media_table WHERE id IN (")
        val size = ids.size
        // one "?" placeholder per id, separated by commas
        for (i in 0 until size) {
            stringBuilder.append("?")
            if (i < size - 1) {
                stringBuilder.append(",")
            }
        }
        // For three ids the text becomes DELETE FROM media_table WHERE id IN (?,?,?).
        stringBuilder.append(")")
        val compileStatement =
            mDatabase.compileStatement(stringBuilder.toString())

        // SQLite bind positions start at 1, so the i-th id goes to position i+1 in placeholder
        // order, and a null id matches no row because id IN (NULL) is never true.
        var bindIndex = 1
        for (id in ids) {
            if (id == null) {
                compileStatement.bindNull(bindIndex)
            } else {
                compileStatement.bindString(bindIndex, id)
            }
            bindIndex++
        }

        // If executeUpdateDelete() throws, setTransactionSuccessful() is skipped but endTransaction()
        // still runs.
        mDatabase.beginTransaction()
        try {
            compileStatement.executeUpdateDelete()
            mDatabase.setTransactionSuccessful()
        } finally {
            mDatabase.endTransaction()
        }
    }

    override fun deleteMedia(media: Media) {
        mDatabase.assertNotSuspendingTransaction()
        mDatabase.beginTransaction()
        try {
            val acquire =
                __preparedStmtOfDeleteMedia.acquire()
            // release(acquire) runs even when bind() or executeUpdateDelete() throws, and always
            // before the outer endTransaction().
            try {
                __preparedStmtOfDeleteMedia.bind(acquire, media)
                acquire.executeUpdateDelete()
            } finally {
                __preparedStmtOfDeleteMedia.release(acquire)
            }
            mDatabase.setTransactionSuccessful()
        } finally {
            mDatabase.endTransaction()
        }
    }

    override fun getMediaFlow(): Flow<List<Media>> {
        val sql = "SELECT * FROM media_table"
        // Zero bind arguments are declared because the query has no placeholders.
        val roomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 0)
        val callable =
            MediaQueryCallable(this,roomSQLiteQuery)
        // room-ktx (CoroutinesRoom) is not served here, so the flow reads the table once when it
        // is collected.
        @Suppress("UNCHECKED_CAST")
        return flow { emit(callable.call() as List<Media>) }
    }

    override fun insertMedia(media: Media){
        mDatabase.assertNotSuspendingTransaction()
        mDatabase.beginTransaction()
        // If insert() throws, setTransactionSuccessful() is skipped but endTransaction() still runs.
        try {
            insertionAdapter.insert(media)
            mDatabase.setTransactionSuccessful()
        } finally {
            mDatabase.endTransaction()
        }
    }

}
