package us.zoom.proguard;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.ViewModel;

/**
 * The countdown before sharing stops, kept by the activity so that it outlives its dialog: it
 * ticks each second with the time left and runs the finish action at its end.
 */
public class AnnoSaveViewModel extends ViewModel {

    /** How long the user has to choose before the annotations are saved. */
    public static final long COUNTDOWN_MILLIS = 10_000L;

    private CountDownTimer timer;
    private long remainingMillis = COUNTDOWN_MILLIS;

    public void startCountdown(@NonNull Runnable onFinish, @NonNull Consumer<Long> onTick) {
        cancelCountdown();
        remainingMillis = COUNTDOWN_MILLIS;
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                onTick.accept(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                remainingMillis = 0;
                onFinish.run();
            }
        }.start();
    }

    public void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isCountingDown() {
        return timer != null;
    }

    public long getRemainingMillis() {
        return remainingMillis;
    }

    @Override
    protected void onCleared() {
        cancelCountdown();
    }
}
