package us.zoom.proguard

import androidx.paging.PagingSource
import androidx.paging.PagingState

/** The users of one breakout room, or the unassigned users when [unassigned], a page at a time. */
class BoRoomUserPagingSource(private val unassigned: Boolean, private val roomId: Int) : PagingSource<Int, BoRoomUserItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BoRoomUserItem> {
        val start = params.key ?: 0
        val users = BoApi.BoDataSource.getRoomUsers(unassigned, roomId, start, params.loadSize)
            ?.let { BoConfigCodec.parseRoomUsers(it) } ?: emptyList()
        return LoadResult.Page(users, prevKey = null, nextKey = if (users.size < params.loadSize) null else start + users.size)
    }

    override fun getRefreshKey(state: PagingState<Int, BoRoomUserItem>): Int? = null
}
