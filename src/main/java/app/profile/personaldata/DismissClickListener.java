/*
 * Dialog click handler that closes the dialog for whichever button was pressed; the which value
 * does not change the outcome.
 */
package app.profile.personaldata;

import android.content.DialogInterface;

import com.nordetor.radio.presentation.profile.mydata.personaldata.PersonalDataFragment;

public final class DismissClickListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int initialState = PersonalDataFragment.INITIAL_STATE;
        dialog.dismiss();
    }
}
