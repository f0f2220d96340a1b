/*
 * Reports every group click as handled by returning true, so ExpandableListView does not expand or
 * collapse the group itself.
 */
package app.mymusic;

import android.view.View;
import android.widget.ExpandableListView;

public final class GroupClickHandler implements ExpandableListView.OnGroupClickListener {

    @Override
    public final boolean onGroupClick(
            ExpandableListView parent,
            View v,
            int groupPosition,
            long id
    ) {
        int DEFAULT_INDEX = MyMusicFragment.DEFAULT_INDEX;

        return true;
    }
}
