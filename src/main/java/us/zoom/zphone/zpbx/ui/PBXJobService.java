package us.zoom.zphone.zpbx.ui;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** The job a call push schedules to keep the app running while the call is handled; it has no work of its own. */
public class PBXJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
