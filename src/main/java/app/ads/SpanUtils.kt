/*
 * Builds spannable text: one helper appends a tappable inline image after the source text, the
 * other marks the first occurrence of each given substring as a clickable link, both through
 * ActionClickableSpan.
 */
package app.ads

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

fun buildImageClickableText(source:CharSequence, drawable: Drawable?, clickAction:(()->Unit)?):SpannableStringBuilder{
    val ssb = SpannableStringBuilder(source)
    ssb.append("     ")
    var img:ImageSpan? = null
    if(drawable!= null){
        drawable.setBounds(0,0,drawable.intrinsicWidth,drawable.intrinsicHeight);
        img = ImageSpan(drawable,ImageSpan.ALIGN_BASELINE)
    }
    // Both spans cover the second-to-last of the five appended spaces; for "Ad" the length becomes
    // 7, so the span is 5..6.
    ssb.setSpan(img,ssb.length-2,ssb.length-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    if(clickAction!=null){
        ssb.setSpan(ActionClickableSpan(null, {clickAction()}, false, false, false),ssb.length-2,ssb.length-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return ssb
}



typealias LinkPair = Pair<String?,()->Unit>
fun String?.toLinkPair(action: () -> Unit):LinkPair{
    return Pair<String?,()->Unit>(this,action)
}


fun applyLinks(source:String, vararg links:LinkPair, linkColor:Int?=null, bold:Boolean = false, underline:Boolean = false):SpannableString{

    val ss = SpannableString(source)
    links.forEach {
        // A null text links the whole string; otherwise only the first match is linked, e.g.
        // "terms" in "Read terms" spans 5..10.
        val start = it.first?.let { it1 ->
            source.indexOf(it1)
        } ?: 0
        val end = start + (it.first?.length ?: ss.length)
        val action = it.second
        ss.setSpan(ActionClickableSpan(linkColor,action,bold,underline,false),start,end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    return ss
}
