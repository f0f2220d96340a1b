package app.factories

import app.errordialog.ErrorBottomSheet
import com.nordetor.radio.Los40Application
import com.prisaradio.replicapp.loscuarenta.R

/**
 * Each call builds a new error sheet with the accept label and no icon.
 */
class SaveErrorDialogFactory(private val application: Los40Application) : () -> ErrorBottomSheet {

    override fun invoke() =
        ErrorBottomSheet(
            title = application.getString(R.string.download_error_title),
            description = application.getString(R.string.an_error_occurred_while_saving_the_file_locally),
            buttonText = application.getString(R.string.general_accept),
            icon = null,
        )

}
