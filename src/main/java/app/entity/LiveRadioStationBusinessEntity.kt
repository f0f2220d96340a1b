/*
 * Builds LiveRadioStationBusinessEntity values from station data paired with signal data. One
 * station can instead take its identity, name and signals from local station data. The list build
 * matches each station to the signal with the same id and picks one of the two single-station
 * builds. Both turn the signal's pages into an IxneVanBusinessEntity through the private build,
 * which sorts components and their items by order and filters out empty components.
 */
package app.entity

import app.content.model.LiveLocalStationData
import app.content.model.LiveRadioStationData
import app.content.model.LiveRadioStationSignalsData
import app.ixnevan.IxneVanBusinessEntity
import analytics2.LiveComponentsExtractor
import app.content.response.LiveHomeResponse

data class LiveRadioStationBusinessEntity(
    val id: String,
    val name: String,
    val stationName: String,
    val baseColor: String,
    val colors: List<String>,
    val gradientLocations: List<Float>,
    val urlIcon: String,
    val urlHeaderBackground: String = "",
    val signals: List<SignalsBusinessEntity>,
    val sounded: CurrentProgramBusinessEntity,
    val pages: IxneVanBusinessEntity,
    val normalizedName: String = "",
) {

    companion object {

        /**
         * sortedWith is stable, so components with equal order keep the extractor's order; for
         * example, orders [2, 1, 2] become [1, 2, 2].
         */
        private fun build(home: LiveHomeResponse): IxneVanBusinessEntity {

            val components = LiveComponentsExtractor().extract(home.home)

            val sortedComponents = components.sortedWith(compareBy { it.order }).toMutableList()
            sortedComponents.forEach { component -> component.items = component.items.sortedWith(compareBy { it.order }) }
            // Components without items are dropped, except advertising ones
            sortedComponents.removeAll { component -> component.items.isEmpty() && component.type != "publicidad" }

            // The filtered list is wrapped in a new LiveHomeResponse, so
            // IxneVanBusinessEntity.build receives the cleaned components rather than the original
            // home.
            return IxneVanBusinessEntity.build(LiveHomeResponse(sortedComponents))
        }

        /**
         * Identity and colours come from d, while signals, current program, pages and
         * normalizedName come from d2; nothing checks that their ids match.
         */
        fun build(d: LiveRadioStationData, d2: LiveRadioStationSignalsData): LiveRadioStationBusinessEntity {
            val radioStationSignal = d2
            return LiveRadioStationBusinessEntity(
                id = d.id,
                name = d.name,
                stationName = d.stationName,
                baseColor = d.baseColor,
                colors = d.colors,
                gradientLocations = d.gradientLocations,
                urlIcon = d.urlIcon,
                urlHeaderBackground = d.urlHeaderBackground,
                signals = SignalsBusinessEntity.build(radioStationSignal.signals),
                sounded = CurrentProgramBusinessEntity.build(radioStationSignal.sounded),
                pages = build(radioStationSignal.pages),
                normalizedName = radioStationSignal.normalizedName
            )
        }

        /**
         * id, name and signals come from local, and stationName reuses local.name. sounded falls
         * back to signal.sounded when local.sounded is null, and normalizedName keeps its empty
         * default.
         */
        fun build(data: LiveRadioStationData, signal: LiveRadioStationSignalsData, local: LiveLocalStationData) : LiveRadioStationBusinessEntity {
            return LiveRadioStationBusinessEntity(
                id = local.id,
                name = local.name,
                stationName = local.name,
                baseColor = data.baseColor,
                colors = data.colors,
                gradientLocations = data.gradientLocations,
                urlIcon = data.urlIcon,
                urlHeaderBackground = data.urlHeaderBackground,
                signals = SignalsBusinessEntity.build(local.signals),
                sounded = CurrentProgramBusinessEntity.build(local.sounded ?: signal.sounded),
                pages = build(signal.pages),
            )
        }

        fun build(data: List<LiveRadioStationData>,
                  signals: List<LiveRadioStationSignalsData>,
                  chubbyStationId: String?,
                  chubbyStation: LiveLocalStationData?
        ): List<LiveRadioStationBusinessEntity> {
            val items = mutableListOf<LiveRadioStationBusinessEntity>()
            // first throws NoSuchElementException when no signal has the station's id; when
            // several do, the earliest one is used.
            data.forEach { item ->
                val signal = signals.first { it.id == item.id }
                // The local override applies only when the id equals chubbyStationId and
                // chubbyStation is non-null.
                val station =  if (item.id == chubbyStationId && chubbyStation != null) {
                    build(item, signal, chubbyStation)
                } else {
                    build(item, signal)
                }
                items.add(station)
            }
            // The result holds one station per element of data, in the same order.
            return items
        }
    }
}
