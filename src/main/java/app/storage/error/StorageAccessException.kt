/*
 * Exception for storage access failures, built from either an IllegalAccessException cause or a
 * message.
 */
package app.storage.error

class StorageAccessException : Exception {

    constructor(e: IllegalAccessException) : super(e)

    constructor(msg: String) : super(msg)
}
