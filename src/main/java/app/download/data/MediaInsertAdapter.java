/*
 * Writes a Media entity into media_table through Room with an insert-or-replace statement, so a
 * conflict on a key or unique constraint replaces the existing row instead of failing. bind fills
 * the ten placeholders in the exact column order that createQuery lists. Positions 1 to 8 take
 * nullable strings and positions 9 and 10 take longs.
 */
package app.download.data;

import com.nordetor.serdownloadmanager.data.room.MediaDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MediaInsertAdapter extends EntityInsertionAdapter<Media> {
    @Override
    public final void bind(SupportSQLiteStatement statement, Media mediaEntity) {
        // Android's bindString rejects null, so each nullable string field binds SQL NULL
        // explicitly instead.
        String id = mediaEntity.getId();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        String title = mediaEntity.getTitle();
        if (title == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, title);
        }
        String description = mediaEntity.getDescription();
        if (description == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, description);
        }
        String urlImage = mediaEntity.getUrlImage();
        if (urlImage == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, urlImage);
        }
        String localPath = mediaEntity.getLocalPath();
        if (localPath == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, localPath);
        }
        String remoteMediaUrl = mediaEntity.getRemoteMediaUrl();
        if (remoteMediaUrl == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, remoteMediaUrl);
        }
        String remoteDownloadUrl = mediaEntity.getRemoteDownloadUrl();
        if (remoteDownloadUrl == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, remoteDownloadUrl);
        }
        String publicationDate = mediaEntity.getPublicationDate();
        if (publicationDate == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, publicationDate);
        }
        // Duration and size are primitive longs and have no null branch. Positions 9 and 10 must
        // stay aligned with the last two columns in createQuery.
        statement.bindLong(9, mediaEntity.getDuration());
        statement.bindLong(10, mediaEntity.getSize());
    }

    public MediaInsertAdapter(MediaDatabase mediaRoomDatabase) {
        super(mediaRoomDatabase);
    }

    @Override
    public final String createQuery() {
        // The placeholder order here defines the bind indices used above. Adding or reordering a
        // column means changing both together.
        return "INSERT OR REPLACE INTO `media_table` (`id`,`title`,`description`,`url_image`,`local_path`,`remote_media_url`,`remote_download_url`,`publication_date`,`duration`,`size`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }
}
