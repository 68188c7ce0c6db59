/*
 * Asks the system JobScheduler, looked up from the application context, to cancel one job by id.
 * The scheduler ignores an id with no scheduled job.
 */
package app.welnetix.model;

import android.app.job.JobScheduler;

import app.util.ApplicationUtil;

/**
 * Cancels one of this app's scheduled jobs by id. The image and video refresh services each reach
 * one through the model when they are destroyed.
 */
public final class RefreshJobScheduler {

    public final void cancelJob(int jobId) {
        ApplicationUtil.getAppContext().getSystemService(JobScheduler.class).cancel(jobId);
    }
}
