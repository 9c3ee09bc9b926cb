/*
 * Shows a full-screen, swipeable preview of a list of image Uris, with pinch-zoom, pan and
 * double-tap zoom on each page and a dot indicator for the page position. ImagesPreviewPager owns
 * the pager state and one shared image loader, then hosts one ImagePreview per page plus
 * HorizontalPagerIndicator. Each page keeps its own scale, translation, container size and decoded
 * image size, and clamps pans to limits from calculateBoundaries. Page settling, gesture changes
 * and image loads all feed onViewPortChanged through one throttle from rememberQueuedThrottle, so
 * bursts of changes reach the caller at most once per interval.
 */
package us.zoom.component.businessline.meeting.feature.share.outer.ui.view

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.min
import us.zoom.proguard.Logger2
import us.zoom.videomeetings.R

/**
 * Tag passed to Logger2 when calculateBoundaries gets an unusable image size or scale.
 */
private const val LOG_TAG = "ImagesPreviewPager"

/**
 * Renders nothing while the list is null or empty. Otherwise it pages through the Uris and reports
 * viewport changes through a shared throttle, both when a page settles and when an individual page
 * is zoomed or panned.
 */
@Composable
internal fun ImagesPreviewPager(
    uriListState: State<List<Uri>?>,
    onImageClick: () -> Unit,
    onViewPortChanged: () -> Unit,
) {
    val uriList = uriListState.value

    if (uriList.isNullOrEmpty()) {
        return
    }

    // The pageCount lambda captures this composition's uriList, so a new list from uriListState is
    // picked up on the next recomposition.
    val state =
        rememberPagerState(
            pageCount = { uriList.size },
        )

    // One throttle instance is shared by the two effects below and by every page's callback, so
    // their reports are merged into a single stream.
    val onViewPortSettledThrottled = rememberQueuedThrottle<Unit>(
        onThrottle = { onViewPortChanged() }
    )

    LaunchedEffect(
        state.settledPage
    ) {
        // Changing settledPage cancels this coroutine during the delay and restarts it, so only
        // the last settle in a quick sequence of page changes reaches the throttle.
        delay(100)
        onViewPortSettledThrottled(Unit)
    }

    // Reading the offset fraction here subscribes this composition to it, so it recomposes on
    // every scroll frame and restarts the effect below with each new value.
    val currentPageOffsetFraction = state.currentPageOffsetFraction

    LaunchedEffect(
        currentPageOffsetFraction
    ) {
        // A fraction of exactly 0 means the pager is resting on a page, so this reports a settled
        // viewport 100 ms after scrolling stops.
        if (state.currentPageOffsetFraction == 0f) {
            delay(100)
            onViewPortSettledThrottled(Unit)
        }
    }

    val context = LocalContext.current
    // Read once per composition lifetime and used as the decode size for every page request.
    val displayWidth =
        remember {
            context.resources.displayMetrics.widthPixels
        }
    val imageLoader =
        remember {
            // A single loader is shared by all pages. Hardware bitmaps are turned off, the memory
            // cache is on, the disk cache is off, and HTTP cache headers are ignored.
            ImageLoader.Builder(context)
                .crossfade(true)
                .allowHardware(false)
                .respectCacheHeaders(false)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.DISABLED)
                .build()
        }

    // The page index is shifted to count from one. For example, currentPage 0 with 5 Uris passes
    // the arguments 1 and 5.
    val slideInfo = stringResource(
        R.string.zm_accessibility_share_image_slide_info_959297,
        state.currentPage + 1,
        uriList.size
    )

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .semantics {
                    contentDescription = slideInfo
                }
    ) {
        // Each page is keyed by its Uri string, so a page's remembered zoom state follows its Uri
        // when the list changes.
        HorizontalPager(
            state = state,
            key = { page -> uriList[page].toString() }
        ) { page ->
            ImagePreview(
                uri = uriList[page],
                imageLoader = imageLoader,
                displayWidth = displayWidth,
                onImageClick = onImageClick,
                onViewPortChanged = {
                    onViewPortSettledThrottled(Unit)
                }
            )
        }

        // Both current and target pages are passed so the indicator can blend two dots while a
        // swipe is in progress.
        HorizontalPagerIndicator(
            count = uriList.size,
            currentPage = state.currentPage,
            targetPage = state.targetPage,
            pageOffset = state.currentPageOffsetFraction,
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(vertical = 10.dp)
        )
    }
}

/**
 * Shows one zoomable image. Scale and translation live in state read by graphicsLayer, and the
 * decoded image size comes from a separate load in the LaunchedEffect at the end. Any change to
 * these values schedules a viewport report.
 */
@Composable
private fun ImagePreview(
    uri: Uri,
    imageLoader: ImageLoader,
    displayWidth: Int,
    onImageClick: () -> Unit,
    onViewPortChanged: () -> Unit,
) {
    val context = LocalContext.current

    val closeDialog: () -> Unit = onImageClick

    // Rebuilt only when the uri changes. The memory cache key is the uri string, so the AsyncImage
    // and the explicit execute below address the same cache entry in the shared loader.
    val imageRequest =
        remember(uri) {
            ImageRequest.Builder(context)
                .data(uri)
                .memoryCacheKey(uri.toString())
                .size(displayWidth)
                .build()
        }

    // Image meta info for image distribution.
    val containerSize: MutableState<IntSize> =
        remember { mutableStateOf(IntSize.Zero) }
    // Stays IntSize.Zero until the load at the end succeeds. Until then, calculateBoundaries
    // returns zero limits, which pins any pan at the centre.
    val imageSize: MutableState<IntSize> =
        remember { mutableStateOf(IntSize.Zero) }

    // Image meta info for user gesture.
    val scaleFactor: MutableState<Float> =
        remember {
            mutableStateOf(
                1.0f
            )
        }
    // Passed directly as the graphicsLayer translation in pixels and clamped to the current
    // boundaries on every change.
    val offsetPerScale: MutableState<Offset> = remember { mutableStateOf(Offset.Zero) }

    // Bounding for image for user gesture.
    val zoomBounding: MutableState<ZoomState> =
        remember { mutableStateOf(ZoomState.create()) }

    // Any change to sizes, scale or offset restarts this effect. Rapid changes during a gesture
    // therefore produce only one report, 100 ms after the last change.
    LaunchedEffect(
        imageSize.value,
        containerSize.value,
        scaleFactor.value,
        offsetPerScale.value,
    ) {
        delay(100)
        onViewPortChanged()
    }

    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        imageLoader = imageLoader,
        modifier =
            Modifier
                .fillMaxSize()
                .onSizeChanged { newSize ->
                    containerSize.value = newSize
                    // The boundaries depend on the container size, so a resize drops back to
                    // unzoomed and centred rather than keeping an offset that may now be out of
                    // range.
                    scaleFactor.value = 1.0f
                    offsetPerScale.value = Offset.Zero
                }
                .graphicsLayer(
                    scaleX = scaleFactor.value,
                    scaleY = scaleFactor.value,
                    translationX = offsetPerScale.value.x,
                    translationY = offsetPerScale.value.y,
                    clip = true
                )
                .pointerInput(uri) {
                    // The callback's return value tells the detector whether to consume the
                    // pointer changes. Returning false leaves them for other handlers, such as the
                    // pager.
                    detectImageTransformGestures(
                        onGesture = { centroid, pan, zoom ->
                            scaleFactor.value =
                                (scaleFactor.value * zoom)
                                    .coerceIn(
                                        1.0f,
                                        3.0f
                                    )

                            val boundary =
                                if (zoomBounding.value.isWithin(
                                        containerSize.value,
                                        imageSize.value,
                                        scaleFactor.value
                                    )
                                ) {
                                    // The stored bounds are reused when zoomBounding.isWithin
                                    // accepts the current container size, image size and scale.
                                    // Otherwise new bounds are computed and cached as a fresh
                                    // ZoomState.
                                    zoomBounding.value.bounds()
                                } else {
                                    calculateBoundaries(
                                        containerSize = containerSize.value,
                                        imageSize = imageSize.value,
                                        scaleFactor = scaleFactor.value
                                    )
                                        .also {
                                            zoomBounding.value =
                                                ZoomState(
                                                    containerSize.value,
                                                    imageSize.value,
                                                    scaleFactor.value,
                                                    it
                                                )
                                        }
                                }

                            if (zoom == 1.0f) {
                                // Pure pan: clamp within the boundaries and report whether the image moved horizontally.
                                val newOffsetPerScale =
                                    (offsetPerScale.value + (pan * scaleFactor.value))
                                        .let { off ->
                                            val offsetX =
                                                off.x
                                                    .coerceIn(
                                                        minimumValue = boundary.minX,
                                                        maximumValue = boundary.maxX
                                                    )
                                            // Pan is multiplied by the scale, so at scale 2 a 10
                                            // px finger move shifts the image by 20 px before
                                            // clamping.
                                            val offsetY =
                                                off.y
                                                    .coerceIn(
                                                        minimumValue = boundary.minY,
                                                        maximumValue = boundary.maxY
                                                    )

                                            Offset(
                                                x = offsetX,
                                                y = offsetY
                                            )
                                        }

                                // True only if the horizontal offset actually changed. For
                                // example, with maxX 100 and offset.x already 100, a pan of +20
                                // clamps back to 100, so the result is false.
                                val isScrollEnd =
                                    abs(newOffsetPerScale.x - offsetPerScale.value.x) > 0f

                                offsetPerScale.value = newOffsetPerScale

                                // A horizontal pan that hits the edge leaves the image still, so
                                // the current viewport is reported immediately instead of waiting
                                // for the debounce.
                                if (!isScrollEnd) {
                                    onViewPortChanged()
                                }

                                // Returning false at a horizontal edge leaves the drag unconsumed.
                                isScrollEnd
                            } else {
                                // A pinch frame always consumes its changes (see the true below).
                                // Its pan is clamped against the bounds for the scale just
                                // applied.
                                val newOffsetPerScale =
                                    (offsetPerScale.value + (pan * scaleFactor.value))
                                        .let { off ->
                                            val offsetX =
                                                off.x
                                                    .coerceIn(
                                                        minimumValue = boundary.minX,
                                                        maximumValue = boundary.maxX
                                                    )
                                            val offsetY =
                                                off.y
                                                    .coerceIn(
                                                        minimumValue = boundary.minY,
                                                        maximumValue = boundary.maxY
                                                    )

                                            Offset(
                                                x = offsetX,
                                                y = offsetY
                                            )
                                        }
                                offsetPerScale.value = newOffsetPerScale
                                true
                            }
                        },
                        onRelease = {
                            onViewPortChanged()
                        }
                    )
                }
                .pointerInput(uri) {
                    // Single tap calls the caller's onImageClick. Double tap steps the scale 1 → 2
                    // → 3 and then back to 1.
                    detectTapGestures(
                        onTap = {
                            closeDialog()
                        },
                        onDoubleTap = { tapGesture ->
                            val zoomScale: Float? =
                                when {
                                    // At the maximum scale, a double tap resets both scale and
                                    // offset. It returns null so the scale assignment after the
                                    // when does not overwrite the reset.
                                    scaleFactor.value == 3.0f -> {
                                        scaleFactor.value = 1.0f
                                        offsetPerScale.value = Offset.Zero

                                        null
                                    }

                                    // Scales below 2 jump to 2, and scales from 2 up to just under
                                    // 3 jump to 3. For example, 1.5 goes to 2, and 2.4 goes to 3.
                                    scaleFactor.value >= 1.0f -> {
                                        (
                                            if (scaleFactor.value >= 2.0f) {
                                                3.0f
                                            } else {
                                                2.0f
                                            }
                                        )
                                            .also { newScale ->
                                                val newOffset =
                                                    offsetPerScale.value * newScale / scaleFactor.value

                                                // Bounds are looked up for the new scale, not the
                                                // current one, because the offset is clamped for the
                                                // zoom level about to be applied.
                                                val boundary =
                                                    if (zoomBounding.value.isWithin(
                                                            containerSize.value,
                                                            imageSize.value,
                                                            newScale
                                                        )
                                                    ) {
                                                        zoomBounding.value.bounds()
                                                    } else {
                                                        calculateBoundaries(
                                                            containerSize =
                                                                containerSize.value,
                                                            imageSize =
                                                                imageSize.value,
                                                            scaleFactor = newScale
                                                        )
                                                            .also {
                                                                zoomBounding.value =
                                                                    ZoomState(
                                                                        containerSize.value,
                                                                        imageSize.value,
                                                                        newScale,
                                                                        it
                                                                    )
                                                            }
                                                    }

                                                // The current offset is first scaled by
                                                // newScale/scale. For example, an offset of 40 at
                                                // scale 2 becomes 60 at scale 3, and then it is
                                                // clamped to the new bounds.
                                                val newOffsetPerScale =
                                                    newOffset
                                                        .let { newOff ->
                                                            val offsetX =
                                                                newOff.x
                                                                    .coerceIn(
                                                                        minimumValue =
                                                                            boundary.minX,
                                                                        maximumValue =
                                                                            boundary.maxX
                                                                    )
                                                            val offsetY =
                                                                newOff.y
                                                                    .coerceIn(
                                                                        minimumValue =
                                                                            boundary.minY,
                                                                        maximumValue =
                                                                            boundary.maxY
                                                                    )

                                                            Offset(
                                                                x = offsetX,
                                                                y = offsetY
                                                            )
                                                        }

                                                // The offset is written here, inside also. The
                                                // matching scale is written afterwards by
                                                // zoomScale?.let.
                                                offsetPerScale.value = newOffsetPerScale
                                            }
                                    }

                                    else -> {
                                        null
                                    }
                                }

                            zoomScale?.let { scale ->
                                scaleFactor.value = scale
                            }
                        }
                    )
                },
        onSuccess = {
            onViewPortChanged()
        },
        contentScale = ContentScale.Fit,
    )

    // The image is loaded a second time through the same loader and cache key, only to read the
    // drawable's intrinsic size. A failed result leaves imageSize at Zero.
    LaunchedEffect(uri) {
        val imageResult = imageLoader.execute(imageRequest)
        if (imageResult is SuccessResult) {
            val drawable = imageResult.drawable
            imageSize.value = IntSize(
                width = drawable.intrinsicWidth,
                height = drawable.intrinsicHeight
            )
        }
    }

}

// Pan limits that keep the scaled, fitted image covering the container.
private fun calculateBoundaries(
    containerSize: IntSize,
    imageSize: IntSize,
    scaleFactor: Float
): ImageBoundaries {
    // A zero image size or a non-positive scale yields all-zero limits, which clamps both
    // translations to 0.
    if (imageSize.width <= 0 || imageSize.height <= 0 || scaleFactor <= 0f) {
        Logger2.error(LOG_TAG, "[calculateBoundaries] image size is invalid!")
        return ImageBoundaries(0f, 0f, 0f, 0f)
    }
    val containerWidth = containerSize.width.toFloat()
    val containerHeight = containerSize.height.toFloat()
    val imageWidth = imageSize.width.toFloat()
    val imageHeight = imageSize.height.toFloat()
    // Scale that makes the image fit inside the container. For example, a 1000x2000 container and
    // a 500x500 image give min(2, 4) = 2, so the image is shown at 1000x1000.
    val fitScale = min(containerWidth / imageWidth, containerHeight / imageHeight)
    // Continuing the example at scaleFactor 2, the image is 2000x2000. overflowX is 1000, giving
    // limits of ±500, and overflowY is 0, giving zero limits.
    val overflowX = imageWidth * fitScale * scaleFactor - containerWidth
    val overflowY = imageHeight * fitScale * scaleFactor - containerHeight
    // Half the overflow is allowed on each side, because graphicsLayer scales around the centre.
    // An axis that does not overflow gets zero range.
    return ImageBoundaries(
        if (overflowX > 0f) -overflowX / 2f else 0f,
        if (overflowX > 0f) overflowX / 2f else 0f,
        if (overflowY > 0f) -overflowY / 2f else 0f,
        if (overflowY > 0f) overflowY / 2f else 0f
    )
}

/**
 * Runs one gesture loop per touch sequence. It waits until accumulated zoom or pan passes the
 * touch slop, then forwards each frame's pan and zoom deltas to onGesture. onGesture decides
 * whether moved pointers are consumed, and onRelease fires on release or exit events.
 */
private suspend fun PointerInputScope.detectImageTransformGestures(
    onGesture: (centroid: Offset, pan: Offset, zoom: Float) -> Boolean,
    onRelease: () -> Unit,
) {
    awaitEachGesture {
        // These accumulators reset for each gesture. They are used only to decide when motion
        // passes the slop.
        var zoom = 1f
        var pan = Offset.Zero
        var pastTouchSlop = false
        val touchSlop = viewConfiguration.touchSlop

        // requireUnconsumed = false lets a gesture start even when another handler, such as the
        // tap detector on the same node, has consumed the down.
        awaitFirstDown(requireUnconsumed = false)
        do {
            val event = awaitPointerEvent()
            val zoomChange = event.calculateZoom()
            val panChange = event.calculatePan()

            if (!pastTouchSlop) {
                zoom *= zoomChange
                pan += panChange

                val centroidSize = event.calculateCentroidSize(useCurrent = false)
                // Converts the zoom into a distance. For example, zoom 1.1 with a centroid size of
                // 100 px gives 10 px, which is compared against the slop just like the pan
                // distance.
                val zoomMotion = abs(1 - zoom) * centroidSize
                val panMotion = pan.getDistance()

                pastTouchSlop = zoomMotion > touchSlop || panMotion > touchSlop
            }

            if (pastTouchSlop) {
                val centroid = event.calculateCentroid(useCurrent = false)
                val consume =
                    if (zoomChange == 1f && panChange == Offset.Zero) {
                        true
                    } else {
                        onGesture(centroid, panChange, zoomChange)
                    }
                // Only pointers that moved are consumed, so events for pointers that did not move
                // are left alone.
                if (consume) {
                    for (change in event.changes) {
                        if (change.positionChanged()) {
                            change.consume()
                        }
                    }
                }
            }

            // With several fingers down, this can fire on each lift. The loop itself continues
            // while any pointer is still pressed.
            if (event.type == PointerEventType.Release || event.type == PointerEventType.Exit) {
                onRelease()
            }
        } while (event.changes.any { it.pressed })
    }
}

/**
 * Draws one dot per page on a translucent pill. The current and target dots are interpolated in
 * size and opacity from the scroll offset, and every other dot is small and faint.
 */
@Composable
private fun HorizontalPagerIndicator(
    count: Int,
    currentPage: Int,
    targetPage: Int,
    pageOffset: Float,
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    selectedSize: Dp = 6.dp,
    unselectedSize: Dp = 8.dp,
    spacing: Dp = 2.dp,
) {
    // The pill's height is unselectedSize plus spacing on both sides, which is 12 dp with the
    // defaults.
    Row(
        modifier =
            modifier
                .wrapContentSize()
                .height(unselectedSize + (spacing * 2))
                .background(
                    color = Color(0x7F000000),
                    shape = CircleShape
                )
                .semantics {
                    hideFromAccessibility()
                },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(count) { pageIndex ->
            val (size, pageColor) =
                if (currentPage == pageIndex || targetPage == pageIndex) {
                    // The weight is 1 minus the distance from the page's position. For example,
                    // with currentPage 2 and offset 0.3, dot 2 gets 0.7 and dot 3 (the target)
                    // gets 0.3.
                    val offsetPercentage =
                        (
                            (currentPage - pageIndex)
                                .plus(pageOffset)
                                .absoluteValue
                            )
                            .coerceIn(0.0f, 1.0f)
                            .let { originalPercentage ->
                                1.0f - originalPercentage
                            }

                    val pageColor = color.copy(alpha = offsetPercentage)

                    // Linear blend between the two sizes. With the defaults and a weight of 0.7,
                    // the dot is 6 + 2 × 0.7 = 7.4 dp.
                    val size: Dp =
                        selectedSize + ((unselectedSize - selectedSize) * offsetPercentage)

                    size to pageColor
                } else {
                    // Dots not involved in the swipe use a fixed alpha of 0.3 and selectedSize.
                    val pageColor = color.copy(alpha = 0.3f)
                    val size: Dp = selectedSize

                    size to pageColor
                }

            // Horizontal padding of (maxRectSize − size)/2 on each side makes every dot take the
            // same width. For example, a 6 dp dot in a 12 dp slot gets 3 dp on each side.
            val maxRectSize: Dp = unselectedSize + (spacing * 2)
            Box(
                modifier =
                    Modifier
                        .padding(
                            horizontal =
                                (
                                    (maxRectSize - size)
                                    ) / 2,
                            vertical = size / 4
                        )
                        .size(size)
                        .background(pageColor, CircleShape)
            )
        }
    }
}

/**
 * Returns a function that runs onThrottle immediately on the first call. Calls made while it is
 * busy collapse to the latest value, which runs after intervalMillis.
 */
@Composable
fun <T> rememberQueuedThrottle(
    intervalMillis: Long = 300L,
    onThrottle: (T) -> Unit
): (T) -> Unit {
    val scope = rememberCoroutineScope()

    // null marks "nothing pending". A null T therefore never triggers onThrottle, and these two
    // state holders persist even when the returned function is rebuilt.
    val latestValue = remember { mutableStateOf<T?>(null) }
    val isRunning = remember { mutableStateOf(false) }

    // The function is rebuilt whenever scope, onThrottle or intervalMillis changes. A caller
    // passing a new lambda on each recomposition gets a new function each time, but it still
    // shares the pending value and running flag.
    return remember(scope, onThrottle, intervalMillis) {
        { newValue: T ->
            latestValue.value = newValue

            // Only one drain coroutine runs at a time. Later calls only replace latestValue.
            if (!isRunning.value) {
                isRunning.value = true
                scope.launch {
                    // Takes and clears the pending value, runs it, then waits. For example, with
                    // calls at 0, 100 and 200 ms, the first value runs at 0 ms, the value from 200
                    // ms runs at about 300 ms, and the loop ends at about 600 ms with nothing
                    // pending.
                    while (latestValue.value != null) {
                        val currentVal = latestValue.value!!
                        latestValue.value = null

                        onThrottle(currentVal)
                        delay(intervalMillis)
                    }
                    // Cleared once a wait ends with nothing pending, so the next call starts a new
                    // drain immediately.
                    isRunning.value = false
                }
            }
        }
    }
}
