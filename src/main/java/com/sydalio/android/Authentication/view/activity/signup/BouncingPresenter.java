/*
 * Polls for a bounce result on a fixed schedule and reports to a BouncingView. runForCheck shows
 * progress and ticks every 6000 ms. The caller feeds results to checkBouncingStatus, which maps
 * each status to a message and result and may call stopRepeatingTask; that method only moves
 * counter, so the next tick ends the loop. After five ticks with no status the view gets 405, and
 * after a 404 status it gets 404 at the next tick.
 */
package com.sydalio.android.Authentication.view.activity.signup;

import android.os.Handler;

public class BouncingPresenter {

    private BouncingView bouncingView;
    String emailAddress;
    int counter;
    int timeout;
    /**
     * Created with the constructing thread's looper, so the presenter must be built on a thread
     * that has one, and its ticks run on that thread.
     */
    Handler mHandler = new Handler();
    Runnable runnable;
    boolean hasInvalidEmail = true;
    boolean hasError = false;


    public BouncingPresenter(BouncingView bouncingView, String emailAddress) {
        this.emailAddress = emailAddress;
        this.bouncingView = bouncingView;
        this.counter = 0;
        this.timeout = 0;
    }

    public void runForCheck() {
        bouncingView.showProgress();
        runnable = new Runnable()
        {
            @Override
            public void run()
            {
                counter++;
                // With no status, ticks at 0, 6, 12, 18 and 24 seconds raise timeout to 5, and the
                // tick at 30 seconds ends with resultSet(405); a stop after two ticks leaves
                // timeout at 2, so that end sends no 405.
                if(counter > 5) {
                    stopRepeatingTask();
                    bouncingView.hideProgress();
                    if (timeout == 5 && hasInvalidEmail && !hasError) {
                        bouncingView.resultSet(405);
                    }
                    if (hasError) {
                        bouncingView.resultSet(404);
                    }
                } else
                {
                    timeout ++;
                    // No posted callback is removed, so a stop takes effect only when the tick
                    // already queued here runs.
                    mHandler.postDelayed(this::run, 6000);
                }
            }
        };
        runnable.run();

    }


    /**
     * Statuses 0, 3 and 4 report a sent activation email, and 1 and 2 an invalid address. 404
     * marks an error that is reported at the next tick. Any other status shows a waiting message
     * without stopping the loop.
     */
    public void checkBouncingStatus(int suspendedStatus) {
        switch (suspendedStatus) {
            case 0:
            case 3:
            case 4:
                bouncingView.showMessage("Activation email has been sent to your email address. Please check your inbox or spam folder.");
                bouncingView.hideProgress();
                bouncingView.resultSet(suspendedStatus);
                hasInvalidEmail = false;
                stopRepeatingTask();
                break;
            case 2:
            case 1:
                bouncingView.hideProgress();
                bouncingView.showMessage("Sorry, the email address you are trying to verify is not valid,\n" +
                        "so we are unable to send verification email to your email \"someone@mail.example\". Please recheck your\n" +
                        "email address or change your email.");
                bouncingView.resultSet(suspendedStatus);
                hasInvalidEmail = false;
                stopRepeatingTask();
                break;
            case 404:
                hasError = true;
                stopRepeatingTask();
                break;
            default:
                bouncingView.showMessage("waiting ...");
                bouncingView.resultSet(suspendedStatus);

        }
    }
    private int numberRandom() {
        // Yields 2 or 3, since 2 plus a value in [0, 2) is truncated toward zero.
        double d = 2 + (Math.random() * 2);
        return (int) d;
    }

    void stopRepeatingTask() {
        // Setting counter to 5 makes the next increment exceed 5, which ends the loop at that
        // tick.
        counter = 5;
    }



}
