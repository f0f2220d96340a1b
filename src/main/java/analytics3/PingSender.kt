/*
 * Posts a BaseEvent to a path under eventsUrl, reads the reply as text and prints it. INGEST gets
 * a form body and every other endpoint gets a JSON body. The shared gson is built from GsonFactory
 * on the first send and reused after that. Failures raised as IOException, including a non-success
 * reply, are printed rather than passed to the caller.
 */
package analytics3

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.n_2
import lh.BaseEvent
import lv.c0_2
import lv.p_2
import lv.t_2
import lv.v_2
import lv.x_2
import lv.z_2
import java.io.IOException

class PingSender(private val client: x_2) {

    private val eventsUrl = "https://events.newsroom.bi"
    private val dataUrl = "https://compassdata.mrf.io"
    private val mediaType = v_2.a_2.a(ContentType.TEXT.type)
    private val gson by lazy(GsonFactory)

    fun send(path: Endpoint, pingData: BaseEvent) {
        // Only Endpoint.INGEST is sent as form data; any other endpoint takes the JSON branch.
        val contentType = if (path == Endpoint.INGEST) ContentType.FORM_DATA else ContentType.JSON

        val request = z_2.a_2().apply {
            f("$eventsUrl/${path.path}")

            if (contentType == ContentType.FORM_DATA) {
                val jsonObject = gson.k(pingData).g()
                val names = mutableListOf<String>()
                val values = mutableListOf<String>()
                jsonObject.a.entries.forEach { member ->
                    val element = member.value
                    // An n_2 element is written with l(); any other element falls back to its
                    // toString text.
                    val value = if (element is n_2) element.l() else element.toString()
                    // Both name and value are form-encoded
                    names.add(t_2.b_2.a(member.key, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91))
                    values.add(t_2.b_2.a(value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91))
                }
                // names and values are filled in step, so the key at each index pairs with the
                // value at the same index.
                d("POST", p_2(names, values))
            } else {
                val jsonString = gson.h(pingData)
                d("POST", c0_2.a_2.a(jsonString, v_2.a_2.b(ContentType.JSON.type)))
            }
        }.a()

        try {
            FirebasePerfOkHttpClient.execute(client.a(request)).use { response ->

                if (!response.e()) throw IOException("Unexpected code $response")

                val body = response.h!!
                // Reads the whole body as text, UTF-8 unless the content type says otherwise
                val text = body.e().use { source ->
                    source.M(mv.c_2.s(source, body.b()?.a(Charsets.UTF_8) ?: Charsets.UTF_8))
                }
                println(text)
            }
        } catch (e: IOException) {
            println(e.toString())
        }

    }
}
