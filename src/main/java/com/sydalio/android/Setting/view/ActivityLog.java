/*
 * Wires each menu row to open ActivityLogList, passing the matching notification type's name as
 * the action_activity_log extra.
 */
package com.sydalio.android.Setting.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.amplifyframework.datastore.generated.model.NotificationType;
import com.sydalio.android.R;

/**
 * The activity log's menu: each row opens ActivityLogList for one notification type.
 */
public class ActivityLog extends AppCompatActivity {

    /**
     * ROWS and TYPES are paired by index: they must keep the same length and order, or a row opens
     * the wrong log or the loop reads past the end of TYPES.
     */
    private static final int[] ROWS = {R.id.logPostLikes, R.id.logPostComments, R.id.logPosts,
            R.id.logFollowers, R.id.logFriends, R.id.logGroups};
    private static final NotificationType[] TYPES = {NotificationType.LikeOnPost, NotificationType.CommentOnPost,
            NotificationType.PostOnWall, NotificationType.Follow, NotificationType.AcceptFriendRequest,
            NotificationType.GroupJoinRequestAccepted};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_log);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        for (int i = 0; i < ROWS.length; i++) {
            // Copied into a local on each pass so every click listener keeps its own type name,
            // for example "LikeOnPost" for the first row.
            String type = TYPES[i].name();
            findViewById(ROWS[i]).setOnClickListener(v -> startActivity(new Intent(this, ActivityLogList.class)
                    .putExtra("action_activity_log", type)));
        }
    }
}
