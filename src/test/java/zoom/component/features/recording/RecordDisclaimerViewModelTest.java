/*
 * Creates the recording disclaimer view model through a ViewModelProvider, checks it is tracked by
 * the registry, and then checks that a repeated show is dropped while a hide still passes. Status
 * changes are collected with observeForever and compared after idling the main looper. Clearing
 * the store is expected to take the model out of the registry.
 */
package zoom.component.features.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.proguard.ViewModelRegistry;
import zoom.component.features.recording.viewmodel.RecordDisclaimerViewModel;

@RunWith(RobolectricTestRunner.class)
public class RecordDisclaimerViewModelTest {

    @Test
    public void repeatedShowIsDroppedAndHideStillPasses() {
        ViewModelStore store = new ViewModelStore();
        RecordDisclaimerViewModel vm = new ViewModelProvider(store,
                ViewModelProvider.NewInstanceFactory.getInstance()).get(RecordDisclaimerViewModel.class);
        assertTrue(ViewModelRegistry.getInstance().getTrackedViewModels().contains(vm));
        List<Boolean> shown = new ArrayList<>();
        vm.getStatusLiveData().observeForever(shown::add);

        vm.showDisclaimerDialog();
        vm.showDisclaimerDialog();
        // Passing false here is the hide that supplies the false in the expected list.
        vm.showDisclaimerDialogInAudioVideoCase(false);
        ShadowLooper.idleMainLooper();

        // Two shows and one hide yield true then false; the second show adds nothing.
        assertEquals(List.of(true, false), shown);
        store.clear();
        assertFalse(ViewModelRegistry.getInstance().getTrackedViewModels().contains(vm));
    }
}
