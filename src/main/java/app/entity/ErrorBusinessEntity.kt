/*
 * Wraps a data-layer error as a business error, copying its code and message unchanged.
 */
package app.entity

import app.content.model.ErrorDataEntity

data class ErrorBusinessEntity(
    val code: Int,
    val message: String
){
    companion object {
        fun build(e: ErrorDataEntity): ErrorBusinessEntity {
            return ErrorBusinessEntity(e.code, e.message)
        }
    }
}
