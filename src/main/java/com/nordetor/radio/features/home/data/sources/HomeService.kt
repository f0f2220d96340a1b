/*
 * Declares the Retrofit calls for the home screen's remote data, each a suspend GET whose body is
 * converted into the declared response type. Most URLs are absolute in the annotation, so Retrofit
 * ignores its base URL for them; getHomeData and getVideoPlaylist instead take the full URL at
 * call time through @Url. Keys are passed per call as headers rather than set here.
 */
package com.nordetor.radio.features.home.data.sources

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface HomeService {

    /**
     * The caller supplies the whole endpoint, and the key goes in an x-api-key header, unlike the
     * Authorization header most other calls send.
     */
    @GET
    suspend fun getHomeData(
        @Url endpointUrl: String,
        @Header("x-api-key")authorizationKey: String,
    ): HomeApiResponse

    /**
     * No key header is sent, and the caller supplies the full playlist URL.
     */
    @GET
    suspend fun getVideoPlaylist(
        @Url url : String,
    ): HomeVideoPlaylistResponse

    /**
     * Unlike getPodcastData, this filters by audioId, sent from the programId argument, and sets
     * no paging in the URL.
     */
    @GET("https://api.prisaradio.com/api/ser/audio-items?deviceType=android")
    suspend fun getPodcastAudioData(
        @Header("Authorization")authorizationKey: String,
        @Query("productId") productId: String,
        @Query("audioId") programId: String
    ):
            HomePodcastResponse

    /**
     * The URL fixes _page=1 with itemsPerPage=1, so this returns at most one audio item for the
     * given tag.
     */
    @GET("https://api.prisaradio.com/api/ser/audio-items?deviceType=android&_page=1&itemsPerPage=1")
    suspend fun getPodcastData(
        @Header("Authorization")authorizationKey: String,
        @Query("productId") productId: String,
        @Query("audioTag") programName: String
    ): HomePodcastResponse

    /**
     * itemsPerPage defaults to 10, so getRanking(key, id, 2) sends _page=2 with ten entries,
     * ordered by date descending and then by position ascending.
     */
    @GET("https://api.prisaradio.com/api/ranking-los-40?order[date]=desc&order[position]=asc")
    suspend fun getRanking(
        @Header("Authorization")authorizationKey: String,
        @Query("productId") productId: String,
        @Query("_page") page: Int,
        @Query("itemsPerPage") itemsPerPage: Int = 10
    ): HomeRankingResponse

    @GET("https://api-podcast.prisaradio.com/api/cross/cross-podcasts?itemsPerPage=1&order[lastUpdated]=desc")
    suspend fun getPoscastParentIdData(
        @Header("Authorization")authorizationKey: String,
        @Query("parentId[]") parentId: String
    ): List<HomeCrossPodcastResponse>

    @GET("https://api.prisaradio.com/api/ser/video-items?deviceType=android&productId=2")
    suspend fun getM2FeaturedVideo(
        @Header("Authorization") authorizationKey: String,
        @Query("videoId[]") videoId: String,
    ): HomeM2FeaturedVideoResponse

    /**
     * Retrofit sends each tag id as its own idref[] parameter, so the list [a, b] becomes
     * idref[]=a&idref[]=b.
     */
    @GET("https://api-podcast.prisaradio.com/api/core/audios?m2AccountName=los40")
    suspend fun getAudiosByTagId(
        @Header("Authorization")authorizationKey: String,
        @Query("idref[]") tagIds: List<String>
    ): List<HomeAudioByTagResponse>

    @GET("https://api.prisaradio.com/api/ser/audio-items?deviceType=android&productId=2")
    suspend fun getAudiosByTagName(
        @Header("Authorization")authorizationKey: String,
        @Query("itemsPerPage") itemsPerPage: Int,
        @Query("audioTag") programName: String
    ): HomeAudioByTagNameResponse
}
