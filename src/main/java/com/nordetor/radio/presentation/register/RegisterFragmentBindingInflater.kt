/*
 * Inflates the register layout and builds the view binding the fragment uses. It checks that every
 * required child view exists, including several the binding does not keep, then passes the root
 * and the kept views to RegisterFragmentBinding. A missing view stops the build with a
 * NullPointerException naming that view's resource.
 */
package com.nordetor.radio.presentation.register

import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.nordetor.radio.presentation.views.edittext.EditTextView
import com.prisaradio.replicapp.loscuarenta.R
import app.ui.binding.RegisterFragmentBinding

/**
 * A singleton that implements the function type itself, so the fragment can return it straight
 * from createBindingInflater.
 */
object RegisterFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> RegisterFragmentBinding {

    override fun invoke(
            p0: LayoutInflater,
            p1: ViewGroup?,
            p2: Boolean
    ): RegisterFragmentBinding {
        // Inflated without attaching and added by hand when p2 is true; p2 true with a null parent
        // fails on the !! with a NullPointerException.
        val itemView = p0.inflate(R.layout.register_fragment, p1, false)
        if (p2) {
            p1!!.addView(itemView)
        }
        // Every required view must exist; the id of the first missing one is reported
        var id = R.id.btAcceptAll
        // id is updated before each lookup, so after an early return from run it still holds the
        // id that came back null, which the error below reports.
        run missing@{
            val btAcceptAll = ViewBindings.findChildViewById<View>(itemView, id) as AppCompatButton? ?: return@missing
            id = R.id.btConfig
            val btConfig = ViewBindings.findChildViewById<View>(itemView, id) as AppCompatButton? ?: return@missing
            id = R.id.cbLegal
            val cbLegal = ViewBindings.findChildViewById<View>(itemView, id) as CheckBox? ?: return@missing
            id = R.id.clHead
            // Looked up only to require it; the result is not kept in the binding, and the same
            // holds for the other unassigned lookups.
            ViewBindings.findChildViewById<View>(itemView, id) as ConstraintLayout? ?: return@missing
            id = R.id.clLegal
            ViewBindings.findChildViewById<View>(itemView, id) as ConstraintLayout? ?: return@missing
            id = R.id.cl_social
            ViewBindings.findChildViewById<View>(itemView, id) as ConstraintLayout? ?: return@missing
            id = R.id.etcBirthday
            val etcBirthday = ViewBindings.findChildViewById<View>(itemView, id) as EditTextView? ?: return@missing
            id = R.id.etcMail
            val etcMail = ViewBindings.findChildViewById<View>(itemView, id) as EditTextView? ?: return@missing
            id = R.id.etcPassword
            val etcPassword = ViewBindings.findChildViewById<View>(itemView, id) as EditTextView? ?: return@missing
            id = R.id.etcRepeatPassword
            val etcRepeatPassword = ViewBindings.findChildViewById<View>(itemView, id) as EditTextView? ?: return@missing
            id = R.id.ic_facebook
            val icFacebook = ViewBindings.findChildViewById<View>(itemView, id) as ImageView? ?: return@missing
            id = R.id.ic_google
            val icGoogle = ViewBindings.findChildViewById<View>(itemView, id) as ImageView? ?: return@missing
            id = R.id.scrollView
            ViewBindings.findChildViewById<View>(itemView, id) as ScrollView? ?: return@missing
            id = R.id.tvInformation
            ViewBindings.findChildViewById<View>(itemView, id) as TextView? ?: return@missing
            id = R.id.tvPreferences
            val tvPreferences = ViewBindings.findChildViewById<View>(itemView, id) as TextView? ?: return@missing
            id = R.id.tvPrivacyError
            ViewBindings.findChildViewById<View>(itemView, id) as TextView? ?: return@missing
            id = R.id.tvRegister
            val tvRegister = ViewBindings.findChildViewById<View>(itemView, id) as TextView? ?: return@missing
            id = R.id.tvSubtitleLogin
            ViewBindings.findChildViewById<View>(itemView, id) as TextView? ?: return@missing
            id = R.id.tvTitleLogin
            ViewBindings.findChildViewById<View>(itemView, id) as TextView? ?: return@missing
            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return RegisterFragmentBinding(
                    itemView as ConstraintLayout,
                    btAcceptAll,
                    btConfig,
                    cbLegal,
                    etcBirthday,
                    etcMail,
                    etcPassword,
                    etcRepeatPassword,
                    icFacebook,
                    icGoogle,
                    tvPreferences,
                    tvRegister
            )
        }
        // Reached only through return@missing; getResourceName gives the full name in
        // package:type/entry form for the message.
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
