// Stand-in for the Youbora (NPAW) log settings (not served here): the level only.
package app.timer

object Log2 {
    enum class LogLevel { SILENT, ERROR, WARNING, NOTICE, DEBUG, VERBOSE }

    var level = LogLevel.ERROR
}
