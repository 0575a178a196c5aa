/*
 * Sends a "login" active-status ping to the backend while AppSingleton holds a user. The first
 * ping waits for a delay derived from that user's last login date and time, and later pings follow
 * every five minutes. onStartCommand turns the Tools.chatDateCompare result into minutes and
 * seconds, updateActiveStatus chains delayed Handler posts, and onDestroy clears the loop flag to
 * end the chain.
 */
package com.sydalio.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;
import java.util.Map;

public class StatusUpdate extends Service {

    /**
     * Checked by each scheduled run; once it is false, the pending run sends nothing and posts no
     * successor.
     */
    private boolean loop=true;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        User user= AppSingleton.getInstance().getUser();
        if (user!=null){
            String time= user.getLastLoginTime().toString();
            String date= user.getLastLoginDate().toString();
            double mDeliverOnTime=Tools.chatDateCompare(Tools.timestampToEpochSeconds(date+"T"+time));
            String timeInString= String.valueOf(mDeliverOnTime);
            // String.valueOf of a double always has at least three characters, such as "0.0", so
            // this cut stays in range.
            if (timeInString.length() > 0) {
                timeInString = timeInString.substring(0, 3);
            }
            String sec = "0";
            String min= "0";
            // Only a one-digit minute count ("d.d") is read; from ten minutes on the first ping is sent at once.
            if (timeInString.length()==3 && timeInString.indexOf('.') == 1) {
                // Example: 3.4 gives min 3 and sec 4, so the first delay is 3*60000 + 4*1000 =
                // 184000 ms.
                min = String.valueOf(timeInString.charAt(0));
                sec= String.valueOf(timeInString.charAt(2));
                if (sec.isEmpty()){
                    sec="0";
                }
            }
            // A value of zero or less sends the first ping after 1 ms.
            if (mDeliverOnTime>0.0){
                updateActiveStatus((Integer.parseInt(min)*1000*60)+(Integer.parseInt(sec)*1000));
            }else {
                updateActiveStatus(1);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        loop = false;
        super.onDestroy();
    }

    private void updateActiveStatus(long delayMillis) {
        // Handler() uses the calling thread's Looper, which is the main thread here; each
        // onStartCommand with a user starts its own chain.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if(loop){
                            sentActiveInfo("login");
                            // repeat every five minutes
                            updateActiveStatus(300000L);
                        }
                    }
                },
                delayMillis);
    }


    /**
     * Both callbacks are empty, so the response and any error are ignored; device is always
     * "android".
     */
    public static void sentActiveInfo(String mode){
        Map<String, Object> variablesMap = new HashMap<>();
        variablesMap.put("loginUserID", Tools.getMyId(null));
        variablesMap.put("mode", mode);
        variablesMap.put("device", "android");

        GraphQLRequest<String> request = new SimpleGraphQLRequest<>(
                UserQueries.active_status,
                variablesMap,
                String.class,
                new GsonVariablesSerializer());

        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                request,
                response -> {}, error -> {});
    }


}
