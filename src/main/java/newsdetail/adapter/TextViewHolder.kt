/*
 * Wraps the text row binding; a root that isn't a ConstraintLayout fails the cast at construction.
 */
package newsdetail.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import app.favourites.LayoutViewHolder
import app.ui.binding.SwitchableRootBindingB

class TextViewHolder(val binding: SwitchableRootBindingB) :
    LayoutViewHolder(binding.root as ConstraintLayout)
