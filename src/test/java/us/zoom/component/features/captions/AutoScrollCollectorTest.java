/*
 * Feeds an AutoScrollCollector triples of at-bottom flag, an index and new-lines flag. It counts
 * how often the collector calls its auto-scroll and stop callbacks and reads its following state.
 * Each emit runs to completion under runBlocking, so counters and states can be checked right
 * after it. The sequence is bottom, bottom, away with new lines, bottom again.
 */
package us.zoom.component.features.captions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;

import us.zoom.component.features.captions.ui.AutoScrollCollector;

/** At the bottom of the captions list the view follows new lines once, until the user scrolls away. */
public class AutoScrollCollectorTest {

    /**
     * One-element arrays let the lambdas increment a count, which Java lambdas cannot do to a
     * captured local int.
     */
    private final int[] autoScrolls = {0};
    private final int[] stops = {0};

    private void emit(AutoScrollCollector c, boolean atBottom, boolean hasNew) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> c.emit(new Triple<>(atBottom, 0, hasNew), cont));
    }

    @Test
    public void followsOnceAtTheBottomAndReArmsAfterLeavingIt() throws InterruptedException {
        MutableState<Boolean> autoScrolling = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        MutableState<Boolean> following = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        // Arguments in order: a fresh flag, the auto-scroll and stop callbacks, a no-op
        // two-argument callback, then the autoScrolling and following states.
        AutoScrollCollector c = new AutoScrollCollector(new Ref.BooleanRef(),
                () -> { autoScrolls[0]++; return Unit.INSTANCE; },
                () -> { stops[0]++; return Unit.INSTANCE; },
                (a, b) -> Unit.INSTANCE, autoScrolling, following);

        emit(c, true, false);
        emit(c, true, false);
        // Two bottom emissions in a row scroll only once.
        assertEquals(1, autoScrolls[0]);
        assertTrue(following.getValue());

        emit(c, false, true);
        // Leaving the bottom with new lines calls stop once and clears following.
        assertEquals(1, stops[0]);
        assertEquals(false, following.getValue());
        emit(c, true, false);
        // Back at the bottom it follows again, so the count reaches 2.
        assertEquals(2, autoScrolls[0]);
    }
}
