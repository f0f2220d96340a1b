/*
 * Runs a stored Room query against the DAO's database and maps every cursor row into a Media
 * object, returning them as a list. Column indices are resolved once by name before iterating, so
 * row mapping does not depend on the column order in the query. The prepared query is held for the
 * life of this callable, which lets call run more than once. It is released only when the object
 * is finalized.
 */
package app.download.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

public final class MediaQueryCallable implements Callable {

    public final MediaDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public MediaQueryCallable(MediaDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Releasing here rather than at the end of call lets the same query run on every call. The
     * statement goes back to Room's pool only once this object is garbage-collected.
     */
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public final Object call() {

        RoomSQLiteQuery query = this.statement;
        Cursor cursor = this.dao.getMDatabase().query(query);
        try {
            // getColumnIndexOrThrow throws at once if the result lacks any expected column; the
            // cursor is still closed by the finally block.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int urlImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url_image");
            int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_path");
            int remoteMediaUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_media_url");
            int remoteDownloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_download_url");
            int publicationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publication_date");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            // Pre-sizing with getCount avoids regrowth. An empty result yields an empty list,
            // never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String publicationDate = null;
                String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                String urlImage = cursor.isNull(urlImageIndex) ? null : cursor.getString(urlImageIndex);
                String localPath = cursor.isNull(localPathIndex) ? null : cursor.getString(localPathIndex);
                String remoteMediaUrl = cursor.isNull(remoteMediaUrlIndex) ? null : cursor.getString(remoteMediaUrlIndex);
                String remoteDownloadUrl = cursor.isNull(remoteDownloadUrlIndex) ? null : cursor.getString(remoteDownloadUrlIndex);
                if (!cursor.isNull(publicationDateIndex)) {
                    publicationDate = cursor.getString(publicationDateIndex);
                }
                // Duration and size are read without a null check, matching the primitive longs
                // that the insert adapter binds.
                arrayList.add(new Media(id, title, description, urlImage, localPath, remoteMediaUrl, remoteDownloadUrl, publicationDate, cursor.getLong(durationIndex), cursor.getLong(sizeIndex)));
            }
            return arrayList;
        } finally {
            // Closing in finally releases the cursor even when a column lookup or row mapping
            // throws.
            cursor.close();
        }
    }
}
