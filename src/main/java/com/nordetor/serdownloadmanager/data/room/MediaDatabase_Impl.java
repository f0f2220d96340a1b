package com.nordetor.serdownloadmanager.data.room;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.download.data.MediaDao;
import app.download.data.MediaDaoImpl;

import t1.h_2;
import t1.i_2;
import t1.j_2;

public final class MediaDatabase_Impl extends MediaDatabase {
    public volatile MediaDaoImpl mediaDaoInstance;

    @Override
    public final y1.c_2 f(t1.b_2 config) {
        j_2 openHelper = new j_2(config, new j_2.a_2(1) {
            @Override
            public void a(z1.a_2 db) {
                // The columns, types and NOT NULL flags here must stay in step with the expected
                // table built in g, or the check at 141 reports a mismatch.
                db.e("CREATE TABLE IF NOT EXISTS `media_table` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `url_image` TEXT NOT NULL, `local_path` TEXT NOT NULL, `remote_media_url` TEXT NOT NULL, `remote_download_url` TEXT NOT NULL, `publication_date` TEXT NOT NULL, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.e("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the identity hash passed to the helper at 147.
                db.e("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d99cf8084089f2d8bac298bd7b63405')");
            }

            @Override
            public void b(z1.a_2 db) {
                // Only media_table is dropped. room_master_table is left as is.
                db.e("DROP TABLE IF EXISTS `media_table`");
            }

            @Override
            public void c() {
            }

            @Override
            public void d(z1.a_2 db) {
                // The database is stored on the instance before h(db) and the callbacks run.
                MediaDatabase_Impl.this.a = db;
                MediaDatabase_Impl.this.h(db);
                List<i_2.b_2> callbacks = MediaDatabase_Impl.this.h;
                // A null list means no callbacks are registered. Each registered one gets the
                // opened database, in list order.
                if (callbacks != null) {
                    int index = 0;

                    for (int count = callbacks.size(); index < count; ++index) {
                        MediaDatabase_Impl.this.h.get(index).a(db);
                    }
                }

            }

            @Override
            public void e() {
            }

            @Override
            public void f(z1.a_2 db) {
                v1.b_2.a(db);
            }

            @Override
            public j_2.b_2 g(z1.a_2 db) {
                HashMap columns = new HashMap(10);
                // id is the only column given 1 here, matching PRIMARY KEY(`id`) at 86. Both
                // places must change together.
                columns.put("id", new v1.c_2.a_2(1, "id", "TEXT", (String) null, true, 1));
                columns.put("title", new v1.c_2.a_2(0, "title", "TEXT", (String) null, true, 1));
                columns.put("description", new v1.c_2.a_2(0, "description", "TEXT", (String) null, true, 1));
                columns.put("url_image", new v1.c_2.a_2(0, "url_image", "TEXT", (String) null, true, 1));
                columns.put("local_path", new v1.c_2.a_2(0, "local_path", "TEXT", (String) null, true, 1));
                columns.put("remote_media_url", new v1.c_2.a_2(0, "remote_media_url", "TEXT", (String) null, true, 1));
                columns.put("remote_download_url", new v1.c_2.a_2(0, "remote_download_url", "TEXT", (String) null, true, 1));
                columns.put("publication_date", new v1.c_2.a_2(0, "publication_date", "TEXT", (String) null, true, 1));
                columns.put("duration", new v1.c_2.a_2(0, "duration", "INTEGER", (String) null, true, 1));
                columns.put("size", new v1.c_2.a_2(0, "size", "INTEGER", (String) null, true, 1));
                HashSet foreignKeys = new HashSet(0);
                HashSet indices = new HashSet(0);
                v1.c_2 expected = new v1.c_2("media_table", columns, foreignKeys, indices);
                v1.c_2 existing = v1.c_2.a(db, "media_table");
                // A table that differs in any column, key or index fails the check, and the
                // message shows both the expected and the found layout.
                if(!expected.equals(existing)) {
                    return new j_2.b_2(false, "media_table(com.nordetor.serdownloadmanager.data.room.Media).\n Expected:\n" + expected + "\n" + " Found:\n" + existing);
                } else {
                    return new j_2.b_2(true, (String) null);
                }
            }
        }, "2d99cf8084089f2d8bac298bd7b63405", "1d4cd326fef20f52fe9ce49e2bbda4f0");
        Context context = config.b;
        // Fails before any helper is built when the configuration has no context.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        y1.c_2.b_2 helperConfig = new y1.c_2.b_2(context, config.c, openHelper, false);
        return config.a.a(helperConfig);
    }

    @Override
    public final h_2 e() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new h_2(this, shadowTables, viewTables, new String[]{"media_table"});
    }

    @Override
    public MediaDao mediaDao() {
        // Fast path without locking. The field is volatile, so a reader never sees a half-built
        // DAO.
        if(this.mediaDaoInstance != null) {
            return this.mediaDaoInstance;
        } else {
            synchronized(this) {
                // Checked again under the lock so that two racing threads create only one
                // MediaDaoImpl.
                if(this.mediaDaoInstance == null) {
                    this.mediaDaoInstance = new MediaDaoImpl(this);
                }

                return this.mediaDaoInstance;
            }
        }
    }
}
