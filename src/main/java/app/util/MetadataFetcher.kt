package app.util

import android.os.AsyncTask
import lib.link.preview.meta.MetaData
import lib.link.preview.meta.MetaDataCallback
import org.jsoup.Jsoup

/**
 * Fetches the page at url and reports its title, description and image, taken from the og: tags
 * and else from <title> and the description meta tag, to the callback on the main thread.
 */
class MetadataFetcher(private val callback: MetaDataCallback) {
    var url: String = ""

    inner class FetchTask : AsyncTask<Void, Void, Any>() {
        override fun doInBackground(vararg params: Void?): Any = try {
            val document = Jsoup.connect(url).get()
            fun meta(query: String, attribute: String = "content") = document.select(query).attr(attribute)
            MetaData(
                meta("meta[property=og:title]").ifEmpty { document.title() },
                meta("meta[property=og:description]").ifEmpty { meta("meta[name=description]") },
                meta("meta[property=og:image]", "abs:content")
            )
        } catch (e: Exception) {
            e
        }

        override fun onPostExecute(result: Any) {
            if (result is MetaData) callback.onSuccess(result) else callback.onError(result as Exception)
        }
    }
}
