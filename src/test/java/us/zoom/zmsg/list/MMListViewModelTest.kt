/*
 * Tests of MMListViewModel with fake parts. Source records the keys and reset flag of each
 * submitted page. Loader records the flags of each load request and at once posts a success page
 * through its LiveData, and ListViewModel plugs Source in as its data source. owner is a lifecycle
 * owner held at RESUMED so observers attached to it are active. One test checks that loading needs
 * an attached loader and that a first page replaces while a load-more page appends; the other
 * checks that empty or failed results submit nothing and that a reset result ends loading.
 */
package us.zoom.zmsg.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import us.zoom.proguard.KeyedItem
import us.zoom.proguard.ListLoadRequest
import us.zoom.proguard.PagedDataSource
import us.zoom.proguard.UiState

/** A list view model loads pages through its loader and submits them to its data source. */
@RunWith(RobolectricTestRunner::class)
class MMListViewModelTest {
    class Item(private val key: String) : KeyedItem<String> {
        override fun getKey() = key
    }

    class Source : PagedDataSource<String, Item> {
        val submitted = mutableListOf<Pair<List<String>, Boolean>>()
        override fun refresh() {}
        override fun submitPage(items: List<Item>, reset: Boolean) {
            submitted.add(items.map { it.getKey() } to reset)
        }
        /**
         * True only until the first page has been submitted.
         */
        override fun requestParams() = submitted.isEmpty()
        override fun needsReorder() = false
        override fun reorder() {}
    }

    class Loader : PageLoader<String, Item>() {
        val results = MutableLiveData<UiState<PageResult>>()
        val requests = mutableListOf<Pair<Boolean, Boolean>>()
        override fun load(firstScreen: Boolean, loadMore: Boolean, loadArg: ListLoadRequest?) {
            requests.add(firstScreen to loadMore)
            // The first load posts PageResult(a, b) with false, which the test expects to be
            // submitted with reset true; a load-more posts PageResult(c) with true, expected with
            // reset false.
            val page = if (loadMore) listOf(Item("c")) else listOf(Item("a"), Item("b"))
            results.value = UiState.success(PageResult(page, loadMore))
        }
        override fun getResults(): LiveData<UiState<PageResult>> = results
    }

    class ListViewModel(override val dataSource: Source) : MMListViewModel<String, Item>() {
        override val logTag = "ListViewModel"
    }

    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread check, and RESUMED keeps LiveData observers on this
        // owner active.
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun firstPageReplacesAndLoadMoreAppends() {
        val source = Source()
        val loader = Loader()
        val viewModel = ListViewModel(source)
        viewModel.loadData()
        // Before attach there is no loader, so loadData makes no request.
        assertEquals(emptyList<Any>(), loader.requests) // no loader attached yet

        viewModel.attach(owner, loader)
        viewModel.loadData()
        viewModel.loadData(loadMore = true)
        // Trace: loadData() asks for (firstScreen true, loadMore false), and loadData(loadMore =
        // true) asks for (false, true).
        assertEquals(listOf(true to false, false to true), loader.requests)
        assertEquals(listOf(listOf("a", "b") to true, listOf("c") to false), source.submitted)
    }

    @Test
    fun resetEndsLoadingAndEmptyOrFailedSubmitsNothing() {
        val source = Source()
        val loader = Loader()
        val viewModel = ListViewModel(source)
        viewModel.attach(owner, loader)
        loader.results.value = UiState.success(null)
        loader.results.value = UiState.failed(1, "offline", null)
        // Neither the empty success nor the failure produced a submitted page.
        assertEquals(emptyList<Any>(), source.submitted)

        // Loading is still true here, since neither the empty nor the failed result cleared it.
        assertEquals(true, viewModel.loadingState.value)
        loader.results.value = UiState.reset()
        // The reset's effect on loading shows only after the main looper is idled, so it is posted
        // rather than applied at once.
        ShadowLooper.idleMainLooper()
        assertEquals(false, viewModel.loadingState.value)
    }
}
