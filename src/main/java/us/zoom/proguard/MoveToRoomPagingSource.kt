/*
 * Reads breakout rooms from the engine in pages keyed by a start index that begins at 1, turning
 * the rooms it keeps into labels.
 */
package us.zoom.proguard

import androidx.paging.PagingSource
import androidx.paging.PagingState

/** The rooms user [movedUserJoinIndex] can be moved to: every room but the one it is in ([currentRoomId]). */
class MoveToRoomPagingSource(
    private val pageSize: Int,
    private val movedUserJoinIndex: Long,
    private val currentRoomId: Int,
) : PagingSource<Int, BoRoomLabelItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BoRoomLabelItem> {
        val start = params.key ?: 1
        val rooms = BoApi.BoDataSource.getRooms(start, pageSize)?.let { BoConfigCodec.parseRooms(it) } ?: emptyList()
        val labels = rooms.filter { it.roomId != currentRoomId }.map { BoRoomLabelItem(it.roomId, it.name) }
        // The next key moves on by the raw room count, not the filtered one. With pageSize 10 and
        // start 1, ten rooms give 11, and fewer than ten end paging.
        return LoadResult.Page(labels, prevKey = null, nextKey = if (rooms.size < pageSize) null else start + rooms.size)
    }

    override fun getRefreshKey(state: PagingState<Int, BoRoomLabelItem>): Int? = null
}
