/*
 * Receives the outcome of a page fetch: the found metadata, or the exception.
 */
package lib.link.preview.meta

interface MetaDataCallback {
    fun onSuccess(metaData: MetaData)

    fun onError(e: Exception)
}
