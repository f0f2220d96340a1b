// Stand-in for the Youbora (NPAW) ads adapter's state flags (not served here).
package flags

class AdFlags {
    var isAdInitiated = false
    var isPaused = false
}
