package app.di2

import com.google.firebase.auth.FirebaseAuth

object FirebaseAuthSingleton : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        // Returns FirebaseAuth's default instance and ignores both parameters.
        return FirebaseAuth.getInstance()
    }
}
