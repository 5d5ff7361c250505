/*
 * Checks the JSON mapping of the Sentry models through Moshi. A full event document is read,
 * checked at two fields and written back to the identical string. Then required keys are removed
 * or nulled to see reading fail, and optional keys are removed to see nulls and defaults take
 * their place.
 */
package ir.tapsell.mediation.sentry

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.sentry.model.Header1Model
import ir.tapsell.mediation.sentry.model.Header2Model
import ir.tapsell.mediation.sentry.model.SentryEventModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * The checked-in adapters, found by Moshi by name as at run time.
 */
class ModelJsonTest {
    private val moshi = Moshi.Builder().build()
    private val eventAdapter = moshi.adapter(SentryEventModel::class.java)

    /**
     * The text is in the compact form the adapter writes, with keys in its write order, so the
     * round trip below can compare whole strings.
     */
    private val event = """{"platform":"android","level":"error","release":"1.4.0-alpha04",""" +
        """"tags":{"brand":"b","app":"com.app","engine":"ANDROID","targetSdkVersion":34,"minSdkVersion":21,"level":"error","os":"14"},""" +
        """"message":"boom","modules":{"Tapsell":"1.4.0-alpha04"},""" +
        """"contexts":{"app":{"name":"App","packageName":"com.app","versionName":"1.0","versionCode":7,"minSdk":21,"targetSdk":34},""" +
        """"os":{"name":"Android","version":"14","versionCode":34,"rooted":false},""" +
        """"device":{"brand":"b","model":"m","family":"M","architecture":"arm64-v8a","manufacturer":"x","orientation":"portrait",""" +
        """"memory_size":8,"free_memory":4,"low_memory":false,"simulator":true,"screen_density":420,"screen_resolution":"1080*2400"},""" +
        """"user":{"consent_status":"APPROVED","android_id":"a1"}},"extra":{"zone":"banner","n":2.5},""" +
        """"exception":{"values":[{"type":"java.lang.Exception","value":"boom","stacktrace":{"frames":""" +
        """[{"filename":"A.kt","module":"ir.tapsell.mediation.A","in_app":true,"function":"f","lineno":3}]}}]}}"""

    @Test
    fun eventIsWrittenAsItIsRead() {
        val model = eventAdapter.fromJson(event)!!
        assertEquals("com.app", model.tags.packageName)
        assertEquals(true, model.contexts.device!!.simulator)
        // String equality shows that no field is dropped, renamed or reordered, and that values
        // such as 2.5 and the integer counts keep their written form.
        assertEquals(event, eventAdapter.toJson(model))
    }

    @Test
    fun requiredFieldsMustBePresentAndNotNull() {
        fun fails(json: String) = assertThrows(JsonDataException::class.java) { eventAdapter.fromJson(json) }
        // Each case breaks one rule: platform missing, a non-null simulator set to null, a frame
        // without lineno, and modules holding another key in place of the required "Tapsell".
        fails(event.replace(""""platform":"android",""", ""))
        fails(event.replace(""""simulator":true""", """"simulator":null"""))
        fails(event.replace(""","lineno":3""", ""))
        fails(event.replace(""""Tapsell":"1.4.0-alpha04"""", """"Other":"x""""))
        assertThrows(JsonDataException::class.java) {
            // A first header holding only event_id and sent_at fails, so the third constructor
            // value (the DSN) is required when reading.
            moshi.adapter(Header1Model::class.java).fromJson("""{"event_id":"e","sent_at":"t"}""")
        }
    }

    @Test
    fun optionalFieldsAndDefaultsFillWhatIsAbsent() {
        // The message is dropped, exception is renamed to a key the adapter ignores, and os loses
        // its name. All three are optional, so reading succeeds with nulls.
        val model = eventAdapter.fromJson(event.replace(""""message":"boom",""", "").replace(""""exception":""", """"unknown":""")
            .replace(""""os":{"name":"Android",""", """"os":{"""))!!
        assertNull(model.message)
        assertNull(model.exception)
        assertNull(model.contexts.os!!.name)
        val header2 = moshi.adapter(Header2Model::class.java)
        // An empty object equals the no-argument instance, so every property of Header2Model has a
        // default; a given type replaces only that one property.
        assertEquals(Header2Model(), header2.fromJson("{}"))
        assertEquals(Header2Model(type = "session"), header2.fromJson("""{"type":"session"}"""))
    }
}
