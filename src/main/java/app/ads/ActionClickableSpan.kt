/*
 * A ClickableSpan that runs its stored action on tap and restyles its text; updateDrawState lets
 * the base class apply its link styling first, then overrides bold, underline, colour and slant
 * with this span's flags.
 */
package app.ads

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ActionClickableSpan(

    @JvmField val linkColor:Int?,

    @JvmField val action: () -> Unit,

    @JvmField val bold:Boolean,

    @JvmField val underline:Boolean,

    @JvmField val skewed:Boolean

) : ClickableSpan(){

    override fun onClick(widget: View) {
        action()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isFakeBoldText = bold
        ds.isUnderlineText = underline
        // A null linkColor keeps whatever colour the superclass call set.
        linkColor?.let { ds.color = it}
        if(skewed){
            ds.textSkewX = -0.25f
        }
    }
}
