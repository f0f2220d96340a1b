package app.di2

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Logger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirebaseDatabaseSingleton2 : (Scope, ParametersHolder) -> DatabaseReference {
    override fun invoke(p1: Scope, p2: ParametersHolder): DatabaseReference {
        // Throws if the URL is empty or includes a path: it must point to the database root.
        val database = FirebaseDatabase.getInstance("https://radio-database.example/")
        // Persistence and log level are set before the reference below is created, because the
        // database config can't be modified once it is in use.
        database.setPersistenceEnabled(true)
        database.setLogLevel(Logger.Level.NONE)
        return database.reference
    }
}
