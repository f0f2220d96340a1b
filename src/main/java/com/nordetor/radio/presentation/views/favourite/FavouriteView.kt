/*
 * A follow button with a small favourite icon and a larger icon for a maximised player. The
 * constructor inflates favourite_view, binds its three required children and applies the two
 * visibility attributes. showFollow and showFollowed switch the icon and the button's text, colour
 * and background between the follow and followed looks. setImage picks a look from a flag, and
 * removeFavourite removes the item through favouritesManager before showing the follow look.
 */
package com.nordetor.radio.presentation.views.favourite

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import app.favourites.FavouritesManager

import app.items.AudioListItem

import app.ui.binding.FavouriteBinding


import com.prisaradio.replicapp.loscuarenta.R

import androidx.core.content.ContextCompat

class FavouriteView : ConstraintLayout {

    lateinit var binding : FavouriteBinding

    /**
     * The caller must assign this before calling removeFavourite. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var favouritesManager : FavouritesManager


    constructor(context : Context, attrs: AttributeSet) : super(context, attrs) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.favourite_view, this, false)
        this.addView(rootView)

        // Each required child is looked up in turn; the first missing one is reported
        this.binding = run bind@{
            // This uses the same fail-fast lookup as EditTextView: missingId tracks the child
            // being looked up, so the exception names the first missing one.
            var missingId = R.id.buttonFavourite
            val buttonFavourite = ViewBindings.findChildViewById<View>(rootView, R.id.buttonFavourite) as AppCompatButton?
            if (buttonFavourite != null) {
                missingId = R.id.ivFav
                val ivFav = ViewBindings.findChildViewById<View>(rootView, R.id.ivFav) as AppCompatImageView?
                if (ivFav != null) {
                    missingId = R.id.ivFavPlayerMax
                    val ivFavPlayerMax = ViewBindings.findChildViewById<View>(rootView, R.id.ivFavPlayerMax) as AppCompatImageView?
                    if (ivFavPlayerMax != null) {
                        return@bind FavouriteBinding(rootView as ConstraintLayout, buttonFavourite, ivFav, ivFavPlayerMax)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        }

        // Index 0 is the button's visibility and index 1 the small icon's. An absent attribute
        // comes back null and leaves the layout's value in place.
        context.obtainStyledAttributes(attrs, R.styleable.FavouriteView).apply {
            val ivFavVisibility = getString(1)
            val buttonFavouriteVisibility = getString(0)

            binding.apply {

                ivFavVisibility?.let {
                    setVisibilityFromString(ivFav, it)
                }

                buttonFavouriteVisibility?.let {
                    setVisibilityFromString(buttonFavourite, it)
                }

            }

            // Recycled only after both strings have been read, because the TypedArray must not be
            // used after this.
            recycle()
        }
    }

    /**
     * Uses the same case-sensitive mapping as EditTextView, so any unknown string gives VISIBLE.
     */
    fun setVisibilityFromString(view: View, value : String) {
            when(value){
                "visible" -> view.visibility = View.VISIBLE
                "invisible" -> view.visibility = View.INVISIBLE
                "gone" -> view.visibility = View.GONE
                else -> view.visibility = View.VISIBLE
            }
    }

    /** Methods Buttons **/

    fun setImage(isLayoutSelected : Boolean) {
        // The selected state matches showFollowed(false). The unselected branch swaps the
        // icon and takes showFollow(false)'s text, colour and background.
        binding.apply {
            if (isLayoutSelected) {
                this.ivFav.setImageResource(R.drawable.ic_corazon_selected)
                this.buttonFavourite.background = ContextCompat.getDrawable(context, R.drawable.btn_background_black)
                ContextCompat.getColor(context, R.color.white).let {
                    this.buttonFavourite.setTextColor(it)
                }
                this.buttonFavourite.text = resources.getString(R.string.programs_followed)
            } else {
                this.ivFav.setImageResource(R.drawable.ic_addfav)
                showFollow(false)
            }
        }

    }

    /**
     * With showMax, the large icon is shown and the small one hidden with INVISIBLE, so it keeps
     * its space. Without it, only the small icon's image changes, and any visibilities set by an
     * earlier true call stay as they were. Button text, colour and background are set in both
     * cases.
     */
    fun showFollow(
        showMax : Boolean
    ) {
        binding.apply {
            if (showMax) {
                ivFavPlayerMax.setImageResource(R.drawable.ic_addfav)
                ivFavPlayerMax.visibility = View.VISIBLE
                ivFav.visibility = View.INVISIBLE
            } else {
                ivFav.setImageResource(R.drawable.ic_addfav)
            }
            ContextCompat.getColor(context, R.color.black).let {
                buttonFavourite.setTextColor(it)
            }
            buttonFavourite.text = resources.getString(R.string.programs_follow)
            buttonFavourite.background = ContextCompat.getDrawable(context, R.drawable.btn_background_white)
        }
    }

    /**
     * This mirrors showFollow, using the selected icon, white text, the followed string and the
     * black background.
     */
    fun showFollowed(
        showMax: Boolean
    ) {
        binding.apply {
            if (showMax) {
                ivFavPlayerMax.setImageResource(R.drawable.ic_corazon_selected)
                ivFavPlayerMax.visibility = View.VISIBLE
                ivFav.visibility = View.INVISIBLE
            } else {
                ivFav.setImageResource(R.drawable.ic_corazon_selected)
            }
            ContextCompat.getColor(context, R.color.white).let {
                buttonFavourite.setTextColor(it)
            }
            buttonFavourite.text = resources.getString(R.string.programs_followed)
            buttonFavourite.background = ContextCompat.getDrawable(context, R.drawable.btn_background_black)
        }
    }

    /**
     * favouritesManager is called first, so if it throws the UI stays unchanged. The resulting
     * look matches showFollow(false): unselected small icon, black text, white background and the
     * follow string. The large icon is not touched.
     */
    fun removeFavourite(
        it: AudioListItem
    ) {
        favouritesManager.removeFavourite(it)
        binding.apply {
            ivFav.setImageResource(R.drawable.ic_addfav)
            buttonFavourite.setTextColor(ContextCompat.getColor(context, R.color.black))
            buttonFavourite.background = ContextCompat.getDrawable(context, R.drawable.btn_background_white)
            buttonFavourite.text = resources.getString(R.string.programs_follow)
        }
    }


}
