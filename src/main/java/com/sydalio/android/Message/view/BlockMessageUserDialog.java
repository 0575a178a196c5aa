/*
 * Confirms blocking a chat user for messaging and sends the block request. The factories put the
 * user's display name and id into the arguments. onCreate reads them back, along with the
 * signed-in profile id from PrefManager, and onCreateDialog builds the confirmation text from the
 * name. On Yes with network access, QueryRequest.blockUnBlockOperation runs with the listener
 * field and a progress dialog is shown. The listener records the returned block in AppSingleton,
 * posts a BlockUserObserver on BlockUserStation's bus and closes both dialogs. Without network
 * access a network dialog is shown instead.
 */
package com.sydalio.android.Message.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.amplifyframework.datastore.generated.model.BlockType;
import com.sydalio.android.App;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Message.model.BlockUserObserver;
import com.sydalio.android.Message.service.BlockUserStation;
import com.sydalio.android.ModelConvertor.BlockUserConverter;
import com.sydalio.android.R;
import com.sydalio.android.Setting.model.BlockUser;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockMessageUserDialog extends DialogFragment {
    private String blockUserName;
    private String blockUserId;
    private String deviceId;
    private String token;
    private String profileId;
    private String message;
    private String userId;
    private PrefManager manager;
    private ProgressDialog progressDialog;
    /**
     * Static, so one value is shared by every instance; the second factory stores only the
     * application context of the context it is given, or null.
     */
    private static Context mContext;

    public static BlockMessageUserDialog newInstance(String blockUserFullName, String chatUserBlockId) {
        Bundle args = new Bundle();
        args.putString("chatBlockUserFullName", blockUserFullName);
        args.putString("chatUserBlockId", chatUserBlockId);
        BlockMessageUserDialog fragment = new BlockMessageUserDialog();
        fragment.setArguments(args);
        return fragment;
    }


    public static BlockMessageUserDialog newInstance(String blockUserFullName, String chatUserBlockId,
            Context context) {
        Bundle args = new Bundle();
        mContext = context != null ? context.getApplicationContext() : null;
        args.putString("chatBlockUserFullName", blockUserFullName);
        args.putString("chatUserBlockId", chatUserBlockId);
        BlockMessageUserDialog fragment = new BlockMessageUserDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new PrefManager(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        deviceId = manager.getDeviceId();
        token = manager.getToken();
        profileId = manager.getProfileId();
        // The profile id also serves as the acting user id passed to the block request.
        userId = manager.getProfileId();
        Bundle arguments = getArguments();
        if (arguments != null) {
            blockUserName = arguments.getString("chatBlockUserFullName");
            blockUserId = arguments.getString("chatUserBlockId");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Built here because blockUserName is set in onCreate, which runs before onCreateDialog; a
        // missing argument appears as "null" in the text.
        message = "Are you sure that you want to block " + blockUserName + "?";
        builder.setMessage(message);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (NetworkHelper.hasNetworkAccess(getActivity())) {
                    // BlockType.Message.name() passes the enum constant's name "Message", and
                    // "Block" selects the block operation; the result arrives through listener.
                    QueryRequest.blockUnBlockOperation(listener, blockUserId, userId, BlockType.Message.name(), "Block");
                    progressDialog.show();
                } else {
                    Tools.showNetworkDialog(getActivity().getSupportFragmentManager());
                }
            }
        });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Created along with the fragment, so it exists before the Yes button can fire; every callback
     * path closes this dialog and the progress dialog.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject data, String type) {
            App.setItem(null);
            App.setCommentItem(null);
            App.setReplyItem(null);
            List<BlockUser> blockUsers;
            BlockUser blockUser;
            try {
                // Parses the "body" object into a BlockUser and appends it to the shared block
                // list before notifying subscribers with the blocked id. Only JSONException is
                // caught: on that failure the list and bus stay untouched, but both dialogs still
                // close below.
                JSONObject jsonObject = data.getJSONObject("body");
                BlockUserConverter convertor = new BlockUserConverter(jsonObject);
                blockUser = convertor.getBlock();
                blockUsers = AppSingleton.getInstance().getBlockUsers();
                blockUsers.add(blockUser);
                AppSingleton.getInstance().setBlockUsers(blockUsers);
                BlockUserStation.getBus().post(new BlockUserObserver(blockUserId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dismiss();
            progressDialog.dismiss();
        }

        @Override
        public void OnError(String errorMessage) {
            dismiss();
            progressDialog.dismiss();
            // The toast context comes from the progress dialog created in onCreate, reduced to its
            // application context, not from the fragment that was just dismissed.
            Context context = progressDialog.getContext().getApplicationContext();
            Toast.makeText(context, context.getString(R.string.networking_went_wrong), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }
}
