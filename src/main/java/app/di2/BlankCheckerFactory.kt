package app.di2

import app.validation.BlankChecker

/**
 * Takes no dependencies, so each call returns a new BlankChecker.
 */
object BlankCheckerFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return BlankChecker()
    }
}
