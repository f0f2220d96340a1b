package app.imageloader

import lv.x_2

object DefaultResultFactory : Function0<x_2> {
    /**
     * Returns a new x_2 on every call, so nothing is shared.
     */
    override fun invoke(): x_2 {
        return x_2()
    }
}
