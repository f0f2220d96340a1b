/*
 * Inflates the page layout and fills it from the fragment's arguments each time the view is
 * created.
 */
package walkthroughpages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.currentprogram.WalkthroughViewEntity
import coil.load
import com.nordetor.radio.databinding.WalkthroughPageFragmentBinding

/**
 * One walkthrough page: the image, title and subtitle of the item given under "walkthrough".
 */
class WalkThroughPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WalkthroughPageFragmentBinding.inflate(inflater, container, false).apply {
            // With no arguments or no "walkthrough" item, the views keep what the layout gives
            // them; attachToParent is false because the fragment manager adds the returned root.
            arguments?.getParcelable<WalkthroughViewEntity>("walkthrough")?.let { item ->
                ivWalkthrough.load(item.imageUrl)
                tvWalkthroughTitle.text = item.title
                tvWalkthroughSubtitle.text = item.subtitle
            }
        }.root
}
