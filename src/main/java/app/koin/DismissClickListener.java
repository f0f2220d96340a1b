/*
 * Closes the dialog it is attached to when any of its buttons is clicked.
 */
package app.koin;

import android.content.DialogInterface;

import com.nordetor.radio.presentation.typeslivescomponents.playlist.TypePlaylistFragment;

/**
 * Cierra el diálogo al pulsar
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which){
        int index = TypePlaylistFragment.ZERO_INDEX;
        dialog.dismiss();
    }
}
