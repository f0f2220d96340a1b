/*
 * Function object that passes its fixed boolean to a ToggleListener's onToggle.
 */
package app.media2

class SetFlagAction(private val flag: Boolean) : (ToggleListener) -> Unit {
    override fun invoke(receiver: ToggleListener) =
        receiver.onToggle(this.flag)
}
