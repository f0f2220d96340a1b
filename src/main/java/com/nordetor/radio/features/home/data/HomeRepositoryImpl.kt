/*
 * Builds the home screen's list of content items. One home-data request returns section
 * descriptors, and each descriptor is resolved concurrently into a domain item by a fetch method
 * chosen by its type. Results keep descriptor order, and sections that resolve to null or to a
 * failed Result are dropped. The assembled list sits in an in-memory cache keyed by url, productId
 * and site, and later calls reuse it unless forceRefresh is set or the cached list is empty. The
 * home-data request authorizes with apiKey; the podcast, ranking, audio and M2 video requests send
 * a freshly fetched token with a bearer prefix, and the video playlist request sends none.
 */
package com.nordetor.radio.features.home.data

import com.nordetor.radio.features.common.data.AppMemoryCache
import com.nordetor.radio.features.common.domain.GetTokenUseCase
import com.nordetor.radio.features.home.data.sources.HomeService
import com.nordetor.radio.features.home.data.sources.ItemContent
import com.nordetor.radio.features.home.data.sources.toAudioList
import com.nordetor.radio.features.home.data.sources.toContent
import com.nordetor.radio.features.home.data.sources.toDomain
import com.nordetor.radio.features.home.domain.models.AudiosByTagList
import com.nordetor.radio.features.home.domain.models.FeaturedArtistSeparator
import com.nordetor.radio.features.home.domain.models.FeaturedContent
import com.nordetor.radio.features.home.domain.models.HeaderContent
import com.nordetor.radio.features.home.domain.models.HomeContentItem
import com.nordetor.radio.features.home.domain.models.Podcast
import com.nordetor.radio.features.home.domain.models.RankingList
import com.nordetor.radio.features.home.domain.models.ReelsPlaylist
import com.nordetor.radio.features.live.domain.repositories.HomeRepository
import com.nordetor.radio.features.news.domain.usecases.GetNews
import java.security.spec.InvalidParameterSpecException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * getHomeContent drives everything here, and the private suspend functions below each fetch one
 * kind of section for it.
 */
class HomeRepositoryImpl(
    private val homeService: HomeService,
    private val getTokenUseCase: GetTokenUseCase,
    private val getNews: GetNews
) : HomeRepository {

    /**
     * Sent unchanged as the authorization key of the home-data request only, while the other
     * authorized requests use a bearer token instead.
     */
    val apiKey = "YOUR_API_KEY"

    /**
     * Holds one assembled list per cache key, and only getHomeContent reads and writes it.
     */
    private val cache = AppMemoryCache<List<HomeContentItem>>()

    override suspend fun getHomeContent(
        url: String,
        productId: String,
        site: String,
        forceRefresh: Boolean
    ): List<HomeContentItem> = coroutineScope {
        // Example: url "/home", productId "12" and site "web" give "/home-12-web", so a change in
        // any of the three misses the cache.
        val cacheKey = "$url-$productId-$site"

        if (!forceRefresh) {
            // An empty cached list counts as a miss, so a load that produced nothing is fetched
            // again on the next call instead of being served.
            cache.get(cacheKey)?.takeIf { it.isNotEmpty() }?.let { return@coroutineScope it }
        }

        // forceRefresh only skips the cache read above, and the fresh result still replaces the
        // cached entry once every section has resolved.
        homeService.getHomeData(endpointUrl = url, authorizationKey = apiKey)
            .toContent().map { dto ->
                async {
                    // Each branch yields a HomeContentItem or null, and null marks a section to
                    // drop.
                    when (dto) {
                        is ItemContent.Podcast -> {
                            // Any error in the podcast chain becomes a failed Result, which
                            // getOrNull turns into null so that this section is skipped.
                            getPodcastContent(
                                productId = productId,
                                tag = dto.tag,
                                altInfo = dto.info,
                                audioId = dto.audioId,
                                podcastParentId = dto.podcastParentId,
                                headerContent = dto.headerContent
                            ).getOrNull()
                        }

                        is ItemContent.RankingList -> {
                            // productId is passed on as the radio station id for the ranking
                            // request.
                            getRankingContent(productId, dto.headerContent).getOrNull()
                        }

                        is ItemContent.NewsList -> {
                            // site is passed through to news only, and getNews is invoked as a
                            // function object.
                            getNews(dto.sectionId, dto.tags, site, dto.headerContent).getOrNull()
                        }

                        is ItemContent.FeaturedActiveGeneric -> {
                            // Si el viewType es fin_contenidos_artista, usamos el separador, sino null para ignorar
                            if (dto.viewType == "fin_contenidos_artista") {
                                FeaturedArtistSeparator()
                            } else {
                                null
                            }
                        }

                        is ItemContent.FeaturedContent -> {
                            // An M2 video is fetched using dto.url as its video id; getM2Video
                            // returns a plain FeaturedContent, not a Result, so an error thrown
                            // here fails the whole home load.
                            if (dto.isM2Video) {
                                getM2Video(
                                    headerContent = dto.headerContent,
                                    description = dto.description,
                                    videoId = dto.url
                                )
                            } else {
                                // Featured content that is not a video is built directly from the
                                // descriptor, with no network call.
                                FeaturedContent(
                                    headerContent = dto.headerContent,
                                    description = dto.description,
                                    imageUrl = dto.imageUrl,
                                    url = dto.url,
                                    contentType = dto.contentType,
                                    kicker = dto.kicker,
                                    displayTitle = dto.displayTitle
                                )
                            }
                        }

                        is ItemContent.AudiosByTagContent -> {
                            // Example: isAudioTag true with audioIds "rock" searches by tag name,
                            // while isAudioTag false goes to the id lookup even when audioIds is
                            // empty.
                            if (dto.isAudioTag && dto.audioIds.isNotEmpty()) {
                                getAudiosByTagNameContent(
                                    audioIds = dto.audioIds,
                                    size = dto.size,
                                    headerContent = dto.headerContent
                                ).getOrNull()
                            } else if (!dto.isAudioTag) {
                                getAudiosByTagIdContent(
                                    audioIds = dto.audioIds,
                                    size = dto.size,
                                    headerContent = dto.headerContent
                                ).getOrNull()
                            } else {
                                null // Ignorar si isAudioTag es true y audioIds está vacío
                            }
                        }

                        is ItemContent.VideoPlaylist -> {
                            // The playlist result is always a success, so getOrNull never drops
                            // this section, and a request error throws instead.
                            getVideoPlaylistContent(
                                videoPlaylistUrl = dto.url,
                                headerContent = dto.headerContent
                            ).getOrNull()
                        }
                    }
                }
            }.mapNotNull { it.await() }
            .also { cache.put(cacheKey, it) }

    }

    /**
     * Picks exactly one lookup by precedence: tag, then audioId, then podcastParentId; for
     * example, tag "x" with audioId "7" uses only the tag. The try also catches exceptions thrown
     * by the three helpers, which do not catch their own, and rewraps every message with an "Error
     * fetching podcast content" prefix.
     */
    private suspend fun getPodcastContent(
        productId: String,
        tag: String,
        altInfo: String = "",
        audioId: String,
        podcastParentId: String,
        headerContent: HeaderContent
    ): Result<Podcast> = try {

         if (tag.isNotEmpty()) {
             // Lógica para podcastWithTag
             getPodcastwithTag(productId, tag, altInfo,headerContent)
         } else if (audioId.isNotEmpty()) {
             // Lógica para podcastByAudioId
             getPodcastByAudioId(productId, audioId, altInfo, headerContent)
         } else if (podcastParentId.isNotEmpty()) {
             // Lógica para podcastByPodcastId
             getPodcastByPodcastParentId(podcastParentId, altInfo,headerContent)
         } else {
             // Si ninguno de los parámetros tiene valor
             throw InvalidParameterSpecException("Tag,audioId and podcastParentId cannot be all null or empty for podcast content")
         }
    } catch (e: Exception) {
        Result.failure(Exception("Error fetching podcast content: ${e.message}"))
    }

    /**
     * Takes the first podcast in the response, and an empty list becomes a failure that names the
     * header title.
     */
    private suspend fun getPodcastwithTag(
        productId: String,
        tag: String,
        altInfo: String,
        headerContent: HeaderContent
    ) : Result<Podcast> {
        // A new token is requested on each call rather than shared across sections.
        return homeService.getPodcastData(
            authorizationKey = "bearer ${getTokenUseCase()}",
            productId = productId,
            programName = tag
        ).toDomain().firstOrNull().let { podcast ->
            if (podcast != null) {
                Result.success(setUpPodcastAltInfo(podcast, altInfo, headerContent))
            } else {
                Result.failure(Exception("No podcast content found for altTitle: ${headerContent.title}"))
            }
        }
    }

    /**
     * Same shape as getPodcastwithTag, but looks the podcast up by audio id, sent as programId.
     */
    private suspend fun getPodcastByAudioId(
        productId: String,
        audioId: String,
        altInfo: String,
        headerContent: HeaderContent
    ) : Result<Podcast> {
        return homeService.getPodcastAudioData(
            authorizationKey = "bearer ${getTokenUseCase()}",
            productId = productId,
            programId = audioId
        ).toDomain().firstOrNull().let { podcast ->
            if (podcast != null) {
                Result.success(setUpPodcastAltInfo(podcast, altInfo,headerContent))
            } else {
                Result.failure(Exception("No podcast content found"))
            }
        }
    }

    /**
     * Looks up by parent id alone, and productId is not part of this request.
     */
    private suspend fun getPodcastByPodcastParentId(
        podcastParentId: String,
        altInfo: String,
        headerContent: HeaderContent
    ) : Result<Podcast> {
        return homeService.getPoscastParentIdData(
            authorizationKey = "bearer ${getTokenUseCase()}",
            parentId = podcastParentId
        ).toDomain().firstOrNull().let { podcast ->
            if (podcast != null) {
                Result.success(setUpPodcastAltInfo(podcast, altInfo, headerContent))
            } else {
                Result.failure(Exception("No podcast content found"))
            }
        }
    }

    /**
     * Applies two checks in sequence: a null mapped ranking fails, and a ranking whose items list
     * is empty also fails, so an empty ranking never reaches the home list.
     */
    private suspend fun getRankingContent(
        radioStationId: String,
        headerContent: HeaderContent
    ): Result<RankingList> = try {
        // Only the first page of the ranking is requested.
        homeService.getRanking(
            authorizationKey = "bearer ${getTokenUseCase()}",
            productId = radioStationId,
            page = 1
        ).toDomain().let { rankingList ->
            if (rankingList != null) {
                // The header from the home descriptor replaces the one the mapped ranking carries.
                Result.success(rankingList.copy(headerContent = headerContent))
            } else {
                Result.failure(Exception("No ranking content found for radioStationId: $radioStationId"))
            }
        }.let { result ->
            if (result.getOrNull()?.items?.isEmpty() == true) {
                Result.failure(Exception("Ranking content is empty for radioStationId: $radioStationId"))
            } else {
                result
            }
        }

    } catch (e: Exception) {
        Result.failure(Exception("Error fetching ranking content: ${e.message}"))
    }

    private suspend fun getAudiosByTagIdContent(
        audioIds: String,
        size: Int,
        headerContent: HeaderContent
    ): Result<AudiosByTagList> {
        // Example: " 12, ,34," splits into [" 12", " ", "34", ""], and trimming and dropping
        // blanks gives ["12", "34"]; at most the first 20 ids are kept.
        val idsList = audioIds
            .split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .take(20) // Limitar a 20 IDs

        // A null list from toAudioList becomes a failure that quotes the raw audioIds string, and
        // exceptions from the request are not caught here.
        return homeService.getAudiosByTagId(
            authorizationKey = "bearer ${getTokenUseCase()}",
            tagIds = idsList
        ).toAudioList()?.let { audioList ->
            Result.success(
                AudiosByTagList(
                    audios = audioList,
                    headerContent = headerContent
                )
            )
        } ?: Result.failure(Exception("No audios found for audioIds: $audioIds"))
    }

    private suspend fun getAudiosByTagNameContent(
        audioIds: String,
        size: Int,
        headerContent: HeaderContent
    ): Result<AudiosByTagList> {
        // The whole audioIds string is sent unsplit as the program name, with size as the number
        // of items per page.
        return homeService.getAudiosByTagName(
            authorizationKey = "bearer ${getTokenUseCase()}",
            itemsPerPage = size,
            programName = audioIds
        ).toAudioList()?.let { audioList ->
            Result.success(
                AudiosByTagList(
                    audios = audioList,
                    headerContent = headerContent
                )
            )
        } ?: Result.failure(Exception("No audios found for audioIds: $audioIds"))
    }

    private suspend fun getM2Video(
        headerContent: HeaderContent,
        videoId: String,
        description: String
    ) : FeaturedContent {
        // The mapped video takes the descriptor's description and header, and videoId comes from
        // the descriptor's url.
        return homeService.getM2FeaturedVideo(
            authorizationKey = "bearer ${getTokenUseCase()}",
            videoId = videoId
        ).toDomain(
            description = description
        ).copy(
            headerContent = headerContent
        )
    }

    private suspend fun getVideoPlaylistContent(
        videoPlaylistUrl: String,
        headerContent: HeaderContent
    ) : Result<ReelsPlaylist> {
        // The mapped playlist is wrapped without checking for emptiness, so an empty playlist is
        // still returned as a section.
        return Result.success(
            ReelsPlaylist(
                items = homeService.getVideoPlaylist(
                    url = videoPlaylistUrl
                ).toDomain(),
                headerContent = headerContent
            )
        )
    }

    /**
     * Chooses the info text by precedence: non-empty altInfo, then non-empty audioName, then the
     * podcast's own info; for example, altInfo "" with audioName "Episode 5" gives "Episode 5".
     */
    private fun setUpPodcastAltInfo(
        podcastContent: Podcast,
        altInfo: String?,
        headerContent: HeaderContent
    ): Podcast {

        val info = when {
            !altInfo.isNullOrEmpty() -> altInfo
            podcastContent.audioName.isNullOrEmpty().not() -> podcastContent.audioName
            else -> podcastContent.info
        }

        // headerContent always comes from the home descriptor and overrides the fetched podcast's
        // header.
        return podcastContent.copy(
            info = info,
            headerContent = headerContent
        )
    }

    private fun getAudioIdList(audioIds: String, size: Int): List<String> {
        val maxSize = if (size > 20) 20 else size
        return audioIds.split(",").let {
            if (size < it.size) it.slice(0..(if (maxSize > 0) maxSize - 1 else maxSize))
            else it
        }
    }
}
