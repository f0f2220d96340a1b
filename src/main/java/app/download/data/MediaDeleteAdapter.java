/*
 * Binds a Media entity's id to a Room delete statement so that the matching media_table row is
 * removed. bind fills the single placeholder that createQuery declares.
 */
package app.download.data;

import com.nordetor.serdownloadmanager.data.room.MediaDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MediaDeleteAdapter extends EntityDeletionOrUpdateAdapter<Media> {
    @Override
    public final void bind(SupportSQLiteStatement statement, Media obj) {
        String id = obj.getId();
        // A null id binds SQL NULL, and `id` = NULL is never true in SQL, so the delete then
        // matches no row.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
    }

    public MediaDeleteAdapter(MediaDatabase mediaRoomDatabase) {
        super(mediaRoomDatabase);
    }


    @Override
    public final String createQuery() {
        return "DELETE FROM `media_table` WHERE `id` = ?";
    }
}
