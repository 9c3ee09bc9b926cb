package us.zoom.proguard

import androidx.paging.PagingSource
import androidx.paging.PagingState

/** The breakout rooms, [pageSize] a page, as the engine lists them (rooms count from 1). */
class BoRoomPagingSource(private val pageSize: Int) : PagingSource<Int, BoRoomItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BoRoomItem> {
        val start = params.key ?: 1
        val rooms = BoApi.BoDataSource.getRooms(start, pageSize)?.let { BoConfigCodec.parseRooms(it) } ?: emptyList()
        return LoadResult.Page(rooms, prevKey = null, nextKey = if (rooms.size < pageSize) null else start + rooms.size)
    }

    override fun getRefreshKey(state: PagingState<Int, BoRoomItem>): Int? = null
}
