package app.di2

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Logger

object FirebaseDatabaseSingleton2 : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        // Persistence and log level are set before the reference is taken, as the database
        // requires.
        val database = FirebaseDatabase.getInstance("https://radio-database.example/")
        database.setPersistenceEnabled(true)
        database.setLogLevel(Logger.Level.NONE)
        return database.reference
    }
}
