package com.sydalio.android.Group.service;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.core.app.JobIntentService;

import com.sydalio.android.Utils.PrefManager;

public class GroupNewPostNotifyJobIntentService extends JobIntentService {

    private PrefManager manager;

    /**
     * Use this method to enqueue work from outside the JobIntentService
     */
    public static void enqueueWork(Context context, Intent intent) {
        // Job ID 123 must stay the same for every enqueue of this service class.
        enqueueWork(context, GroupNewPostNotifyJobIntentService.class, 123, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A PrefManager is created for each service instance.
        manager = new PrefManager(this);
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     * So, if this code takes a long time, it will hold up other requests to
     * the same JobIntentService, but it will not hold up anything else.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        String groupIdForLastPost = intent.getStringExtra("group_id_for_members");
        // Returns without waiting when the system has already stopped this work.
        if (isStopped()) return;
        // Blocks only this worker thread for one second; later intents queued for this service
        // wait behind it.
        SystemClock.sleep(1000);
    }

    /**
     * @see JobIntentService#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onStopCurrentWork() {

        return super.onStopCurrentWork();



    }
}
