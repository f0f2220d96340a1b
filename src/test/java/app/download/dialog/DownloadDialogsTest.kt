package app.download.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.download.model2.SerMedia
import app.download4.DownloadDependencies
import com.prisaradio.replicapp.loscuarenta.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.texts

/** The download dialogs, as the Application wires them, each read its text and its buttons' words. */
@RunWith(RobolectricTestRunner::class)
class DownloadDialogsTest {

    @Test
    fun eachDownloadDialogReadsItsTextAndButtons() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val dialogs = DownloadDependencies.downloadDialogProvider
        listOf(
            dialogs.confirmDialog({}, {}) to listOf("¿Quieres descargar este audio?", "Descargar", "Cancelar"),
            dialogs.confirmAltDialog({}, {}) to listOf("No estás conectado a una red wifi", "Aceptar", "Cancelar"),
            dialogs.memoryDialog {} to listOf("No hay espacio suficiente en el dispositivo para esta descarga", "Aceptar"),
            dialogs.maxSizeDialog(1000000L, {}, {}) to listOf("Espacio de descargas", "Aceptar", "Cancelar"),
            dialogs.deleteDialog(SerMedia("e1", "Episodio", "", "", "", "", "", 60)) to
                listOf("¿Quieres borrar esta descarga?", "Aceptar", "Cancelar"),
        ).forEach { (dialog, words) ->
            dialog.show(activity.supportFragmentManager, null)
            shadowOf(Looper.getMainLooper()).idle()
            val shown = texts(dialog.requireView())
            assertTrue(shown.toString(), shown.containsAll(words))
        }
    }
}
