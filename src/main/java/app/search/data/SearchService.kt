package app.search.data

import app.search.SearchEntity
import sw.b0_2
import uw.f_2
import uw.i_2
import uw.t_2

interface SearchService {

    /**
     * The path and query names must match the server; pageNum goes out as "_page".
     */
    @f_2("search")
    suspend fun search(
        @i_2("Authorization") token: String,
        @t_2("media") media: String,
        @t_2("text") text: String,
        @t_2("country") country: Int,
        @t_2("_page") pageNum: Int,
        @t_2("itemsPerPage") itemsPerPage: Int,
    ): b0_2<SearchEntity>
}
