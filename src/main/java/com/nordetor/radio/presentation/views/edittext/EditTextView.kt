/*
 * A compound input field built from edittext_component: a text box with a left and a right icon,
 * plus a message line and an underline below. The constructor inflates the layout and binds the
 * six required children, stopping with an exception if one is missing. It then reads the
 * EditTextView XML attributes and passes them through the private setters and the companion
 * helpers. Callers reach the children through the getters and change the field later with
 * setMessage, setEditText and setTextWatcher. The typed text survives state saving in this view's
 * own bundle, because the inner EditText does not save its own state.
 */
package com.nordetor.radio.presentation.views.edittext

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.ui.binding.EditTextBinding

import app.validation.BlankChecker


import com.prisaradio.replicapp.loscuarenta.R

class EditTextView : ConstraintLayout {

    private lateinit var binding : EditTextBinding

    /**
     * Only the XML inflation constructor exists, so the view can be created from a layout but not
     * in code with a plain Context.
     */
    constructor(context : Context, attrs: AttributeSet) : super(context, attrs) {
        // The layout is inflated with attachToRoot false and then added by hand, so its root
        // becomes this view's single child instead of merging into it.
        val rootView = LayoutInflater.from(context).inflate(R.layout.edittext_component, this, false)
        this.addView(rootView)

        // Each required child is looked up in turn; the first missing one is reported
        binding = run bind@{
            // missingId always holds the ID of the child about to be looked up, so the exception
            // below names the first one that is absent. clText is only checked for presence and is
            // not stored in the binding.
            var missingId = R.id.clText
            if ((ViewBindings.findChildViewById<View>(rootView, R.id.clText) as ConstraintLayout?) != null) {
                missingId = R.id.etText
                val etText = ViewBindings.findChildViewById<View>(rootView, R.id.etText) as EditText?
                if (etText != null) {
                    missingId = R.id.ivLeft
                    val ivLeft = ViewBindings.findChildViewById<View>(rootView, R.id.ivLeft) as ImageView?
                    if (ivLeft != null) {
                        missingId = R.id.ivRigth
                        val ivRigth = ViewBindings.findChildViewById<View>(rootView, R.id.ivRigth) as ImageView?
                        if (ivRigth != null) {
                            missingId = R.id.tvMessage
                            val tvMessage = ViewBindings.findChildViewById<View>(rootView, R.id.tvMessage) as TextView?
                            if (tvMessage != null) {
                                missingId = R.id.viewLine
                                val viewLine = ViewBindings.findChildViewById<View>(rootView, R.id.viewLine) as View?
                                if (viewLine != null) {
                                    return@bind EditTextBinding(rootView as ConstraintLayout, etText, ivLeft, ivRigth, tvMessage, viewLine)
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }

        // The indices are positions in the EditTextView styleable array and must follow the order
        // its attributes are declared in. Colours are read with getInteger and fall back to black
        // or greyLight when the attribute is absent. String and drawable attributes come back null
        // when absent and are then skipped.
        context.obtainStyledAttributes(attrs, R.styleable.EditTextView).apply {
            val ivRightVisibility = getString(10)
            val ivRightBackground = getDrawable(8)
            val ivRightTint = getInteger(9, ContextCompat.getColor(context, R.color.black))
            val ivLeftVisibility = getString(7)
            val ivLeftBackground = getDrawable(5)
            val ivLeftTint = getInteger(6, ContextCompat.getColor(context, R.color.black))

            val textColor = getInteger(0, ContextCompat.getColor(context, R.color.black))
            val textHintColor = getInteger(2, ContextCompat.getColor(context, R.color.greyLight))
            val textMessage = getString(12)
            val textMessageColor = getInteger(11, ContextCompat.getColor(context, R.color.black))
            val textMessageVisibility = getString(13)
            val viewVisibility = getString(15)
            val editText = getString(4)
            val hint = getString(1)
            val viewColor = getInteger(14, ContextCompat.getColor(context, R.color.greyLight))

            val inputType = getString(3)

            binding.apply {
                // Each visibility string is applied only when it is set, so otherwise the children
                // keep the visibility given in the layout.
                ivRightVisibility?.let {
                    setVisibilityFromString(ivRigth, it)
                }

                ivLeftVisibility?.let {
                    setVisibilityFromString(ivLeft, it)
                }
                textMessageVisibility?.let {
                    setVisibilityFromString(tvMessage, it)
                }
                viewVisibility?.let {
                    setVisibilityFromString(viewLine, it)
                }

                // Backgrounds are set before the tints below, because applyColorFilter filters
                // whatever background the icon holds at that moment.
                ivRightBackground?.let {
                    applyBackground(ivRigth, it)
                }

                ivLeftBackground?.let {
                    applyBackground(ivLeft, it)
                }

                // Tints are applied even without the attribute, using the black default, and have
                // no effect when the icon has no background.
                applyColorFilter(ivRigth, ivRightTint)
                applyColorFilter(ivLeft, ivLeftTint)
                setEditTextColor(textColor)
                setEditTextHintColor(textHintColor)
                setViewColor(viewColor)

                // setMessage also recolours the underline, so when a message is set the line takes
                // textMessageColor instead of the viewColor applied just above.
                textMessage?.let {
                    setMessage(textMessageColor,it)
                }

                // An initial text wins over the hint. The hint is used only when no text attribute
                // is given, because setEditText returns Unit and the elvis branch then never runs.
                editText?.let {
                    setEditText(it)
                } ?: kotlin.run {
                    hint?.let {
                        setHintText(it)
                    }
                }

                inputType?.let {
                    setInputTypeText(it)
                }

            }

            // The TypedArray must be recycled once every value has been read, and nothing may be
            // read from it after this.
            recycle()

        }

        // With its own state saving off, the EditText cannot restore by its id, which every
        // instance of this layout on one screen shares. The text travels through
        // onSaveInstanceState instead.
        binding.etText.isSaveEnabled = false

    }

    private fun setEditTextColor(textColor : Int) {
        binding.etText.setTextColor(textColor)
    }

    private fun setEditTextHintColor(textHintColor : Int) {
        binding.etText.setHintTextColor(textHintColor)
    }

    private fun setViewColor(viewColor : Int) {
        binding.viewLine.setBackgroundColor(viewColor)
    }

    private fun setHintText(value: String){
        binding.etText.hint = value
    }

    /**
     * Values are matched case-sensitively, and any other value falls back to plain text.
     */
    private fun setInputTypeText(value: String){
        when(value){
            "text" -> binding.etText.setInputType(InputType.TYPE_CLASS_TEXT)
            "textEmailAddress" -> binding.etText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            "number" -> binding.etText.setInputType(InputType.TYPE_CLASS_NUMBER)
            "phone" -> binding.etText.setInputType(InputType.TYPE_CLASS_PHONE)
            "textPassword" -> {
                binding.etText.setInputType(InputType.TYPE_CLASS_TEXT)
                binding.etText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                // The transformation method masks the characters on screen, on top of the password
                // input type.
                binding.etText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            "datetime" -> binding.etText.setInputType(InputType.TYPE_CLASS_DATETIME)
            else -> binding.etText.setInputType(InputType.TYPE_CLASS_TEXT)
        }

    }

    /**
     * value is a colour used for both the message text and the underline. Any text of length one
     * or more is shown, whitespace-only included, because the length test alone passes. For any
     * other text the result rests on BlankChecker. The underline is recoloured in both branches,
     * so hiding the message still changes the line colour.
     */
    fun setMessage(value: Int, text: String) {
        val baseBackground = (text.length > 0)
        binding.tvMessage.apply {
            if (baseBackground || !BlankChecker.isBlank(text)) {
                visibility = View.VISIBLE
                this.text = text
                setTextColor(value)
            } else {
                visibility = View.GONE
            }
        }

        setViewColor(value)
    }


    /**
     * Matching is case-sensitive: "Gone" or any unknown string makes the view VISIBLE.
     */
    fun setVisibilityFromString(view: View, value: String) {
        when(value){
            "visible" -> view.visibility = View.VISIBLE
            "invisible" -> view.visibility = View.INVISIBLE
            "gone" -> view.visibility = View.GONE
            else -> view.visibility = View.VISIBLE
        }
    }

    /** Child view getters **/

    val etText get() = binding.etText

    val ivLeft get() = binding.ivLeft

    /**
     * Exposes the ivRigth binding child under the name ivRight.
     */
    val ivRight get() = binding.ivRigth

    val text : String
        get() = binding.etText.text.toString()

    /**
     * Unwraps the Bundle built by onSaveInstanceState. The text under "t" goes back into the
     * EditText, then the parent state under "ss" is handed to super. Any other state, null
     * included, is passed on unchanged. setText here also fires any watchers already added with
     * setTextWatcher.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var state = state
        if (state is Bundle) {
            val b = state
            val text = b.getString("t")
            binding.etText.setText(text)
            state = state.getParcelable("ss")
        }
        super.onRestoreInstanceState(state)

    }

    /**
     * Wraps the parent's state under "ss" together with the current text under "t". These keys
     * must match the ones read in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable("ss", super.onSaveInstanceState())
        bundle.putString("t", binding.etText.text.toString())
        return bundle
    }

    fun setEditText(text : String){
        binding.etText.setText(text)
    }

    /**
     * Adds rather than replaces, so each call registers one more watcher on the same EditText.
     */
    fun setTextWatcher(textWatcher: TextWatcher){
        binding.etText.addTextChangedListener(textWatcher)
    }

    companion object {

        @JvmStatic
        fun applyColorFilter(element : ImageView, color : Int) {
            // SRC_ATOP paints the colour over the drawable's own pixels and keeps its
            // transparency, so the shape stays and only its colour changes. When there is no
            // background, nothing happens.
            element.background?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }

        @JvmStatic
        fun applyBackground(element : ImageView, drawable: Drawable) {
            element.background = drawable
        }

    }

}
