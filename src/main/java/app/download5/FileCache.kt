/*
 * Builds File paths in the app-specific external files directory. The file name comes from the
 * URL's last path segment with any query string removed.
 */
package app.download5

import android.content.Context
import java.io.File

class FileCache(val context: Context) {

     fun getFileWithId(id:String, urlPath: String) : File? {
         return try { val filename = urlPath.substringAfterLast("/").substringBefore("?")
             // For id "42" and ".../song.mp3?x=1", filename is "song.mp3" and the result is
             // "42.mp3". With no dot, substringAfterLast returns the whole name, so ".../track"
             // gives "42.track".
             File(context.getExternalFilesDir(null), id + "." + filename.substringAfterLast(".", filename))
         } catch(exception : Throwable) { null }
     }
     fun getFileFromUrl(urlPath: String) : File? {
         return  try { val filename = urlPath.substringAfterLast("/").substringBefore("?")
             File(context.getExternalFilesDir(null), filename)
         } catch(exception : Throwable) { null }
     }
 }
