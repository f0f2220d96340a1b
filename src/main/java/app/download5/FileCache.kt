package app.download5

import android.content.Context
import java.io.File

class FileCache(val context: Context) {

     /**
      * Any exception while building the name gives null instead of propagating.
      */
     fun getFileWithId(id:String, urlPath: String) : File? {
         return try { val filename = av.p_2.M0(av.p_2.K0(urlPath), "?")
             File(context.getExternalFilesDir(null), id + "." + av.p_2.H0(filename, ".", filename))
         } catch(exception : Throwable) { null }
     }
     fun getFileFromUrl(urlPath: String) : File? {
         return  try { val filename = av.p_2.M0(av.p_2.K0(urlPath), "?")
             File(context.getExternalFilesDir(null), filename)
         } catch(exception : Throwable) { null }
     }
 }
