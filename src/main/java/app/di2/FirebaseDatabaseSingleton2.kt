package app.di2

import android.text.TextUtils

object FirebaseDatabaseSingleton2 : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        val firebaseApp = rd.f_2.e()
        // Locking on the re.h_2 class lets only one thread run this lookup at a time.
        val database: re.h_2 = synchronized(re.h_2::class.java) {
            if (TextUtils.isEmpty("https://radio-database.example/"))
                throw re.c_2("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.")
            val component = firebaseApp.c(re.i_2::class.java)
            com.google.android.gms.common.internal.o_2.i(component, "Firebase Database component is not present.")
            val parsedUrl = ze.l_2.d()
            // A root URL leaves parsedUrl.b empty, and any path in it makes this throw.
            if (!parsedUrl.b.isEmpty())
                throw re.c_2("Specified Database URL 'https://radio-database.example/' is invalid. It should point to " +
                        "the root of a Firebase Database but it includes a path: " +
                        parsedUrl.b.toString())
            component.a(parsedUrl.a)
        }
        // Persistence and log level are set before database.c is created below, because the config
        // check throws once config.l is set.
        synchronized(database) {
            database.a("setPersistenceEnabled")
            val config = database.b
            synchronized(config) {
                if (config.l)
                    throw re.c_2("Modifications to DatabaseConfig objects must occur before they are in use")
                config.i = true
            }
        }
        // Reads the module holder; the value itself is not used.
        LoggingDelegate.dataModule
        val level = re.l_2.NONE
        synchronized(database) {
            database.a("setLogLevel")
            database.b.e(level)
        }
        synchronized(database) {
            // database.c is created at most once, and later calls reuse it.
            if (database.c == null) {
                database.c = we.y_2.a(database.b, database.a)
            }
        }
        return re.e_2(database.c, we.k_2.e)
    }
}
