package app.feed.model

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StreamingEntityTest {

    @Test
    fun stationWithSignalsSurvivesParcel() {
        val station = StreamingEntity(
            "Radio Uno", "https://img.example/uno.png",
            listOf(StreamingSignalEntity("UNO_MP3", "https://stream.example/uno.mp3"),
                StreamingSignalEntity("UNO_AAC", "https://stream.example/uno.aac"))
        )
        val parcel = Parcel.obtain()
        station.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        val read = StreamingEntity.CREATOR.createFromParcel(parcel)

        assertEquals(station, read)
        assertEquals(parcel.dataSize(), parcel.dataPosition())
    }
}
