/*
 * Accepts file names such as error_log_42.json: the error_log_ prefix, one or more digits, then
 * the json ending.
 */
package app.logs

import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern

object ErrorLogFilter : FilenameFilter {

    override fun accept(dir: File?, name: String): Boolean {
        return Pattern.compile(
            String.format(
                "^%s[0-9]+.json$",
                "error_log_"
            )
        )
            .matcher(name)
            .matches()
    }
}
