package anonymous

import app.entity.ErrorBusinessEntity
import com.google.firebase.auth.FirebaseAuth

/**
 * The anonymous session set up at the splash, on the app's Firebase Auth instance.
 */
class InitAnonymous(val auth: FirebaseAuth)

/**
 * Carries the failure handler of the anonymous session start.
 */
class InitAnonymousCallback(val onFailure: (ErrorBusinessEntity) -> Unit)
