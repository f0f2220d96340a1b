/*
 * Converts section route data into business objects. The home, music, player, podcast and video
 * strings are copied as they are. Each news ad and each of its sizes is rebuilt through the
 * private helpers, and the mapped results are wrapped in new ArrayLists.
 */
package app.entity

import app.content.model.NewsAdsDataEntity
import app.content.model.AdSizeDataEntity
import app.content.model.SectionRouteDataEntity

data class SectionRouteBusinessEntity(
	val home: String = "",
	val music: String = "",
	val news: ArrayList<NewsAdsBusinessEntity> = arrayListOf(),
	val player: String = "",
	val podcast: String = "",
	val video: String = ""
) {

	companion object {
		fun build(d: List<SectionRouteDataEntity>): List<SectionRouteBusinessEntity> {
			return d.map(::build)
		}

		/**
		 * The sizes keep their original order, and adunit, position and type are passed through
		 * unchanged.
		 */
		private fun buildNews(newsAd: NewsAdsDataEntity) = NewsAdsBusinessEntity(newsAd.adunit,
				newsAd.position,
				ArrayList(newsAd.size.map(::buildSize)),
				newsAd.type)


		private fun buildSize(size: AdSizeDataEntity) = with(size) {
			AdSizeBusinessEntity(height, width)
		}

		fun build(d: SectionRouteDataEntity) = with(d) {
			SectionRouteBusinessEntity(home,
				music,
				ArrayList(news.map(::buildNews)),
				player,
				podcast,
				video)
		}

	}
}
