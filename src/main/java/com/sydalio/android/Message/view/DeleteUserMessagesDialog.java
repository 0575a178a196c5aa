/*
 * Confirms deleting all messages of a chat room and sends a GraphQL mutation through Amplify. The
 * factory stores the user name and room id as arguments. onCreate reads them back, onCreateDialog
 * shows a fixed confirmation, and Yes calls sendDeleteChatRoomRequest with the room id when the
 * network is available. The response callbacks run on the UI thread. When the response has data,
 * they post a DeleteUserMessagesObserver carrying the room id on DeleteUserMessagesStation's bus.
 * In every outcome they close the progress dialog and this dialog, and they add an error toast on
 * failure.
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

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.Message.model.DeleteUserMessagesObserver;
import com.sydalio.android.Message.service.DeleteUserMessagesStation;
import com.sydalio.android.R;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;
import java.util.Map;

public class DeleteUserMessagesDialog extends DialogFragment {
    private String chatUserName;
    private String chatRoomId;
    private String deviceId;
    private String token;
    private String profileId;
    private String message;
    private String userId;
    private PrefManager manager;
    ProgressDialog progressDialog;

    public static DeleteUserMessagesDialog newInstance(String userFullName, String roomId) {
        Bundle args = new Bundle();
        // The keys are the same strings the block dialog uses; here the second key carries a chat
        // room id, which onCreate reads into chatRoomId.
        args.putString("chatBlockUserFullName", userFullName);
        args.putString("chatUserBlockId", roomId);
        DeleteUserMessagesDialog fragment = new DeleteUserMessagesDialog();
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
        userId = manager.getProfileId();
        Bundle arguments = getArguments();
        if (arguments != null) {
            chatUserName = arguments.getString("chatBlockUserFullName");
            chatRoomId = arguments.getString("chatUserBlockId");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        message = "Are you sure that you want to delete all messages?";
        builder.setMessage(message);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (NetworkHelper.hasNetworkAccess(getActivity())) {
                    //call API
                    sendDeleteChatRoomRequest(chatRoomId,builder);
                    // The progress dialog is shown after the request is sent, and only while the
                    // fragment is still attached to an activity.
                    if (progressDialog != null && getActivity() != null) {
                        progressDialog.show();
                    }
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


    private void sendDeleteChatRoomRequest(String roomId, AlertDialog.Builder builder) {
        // Mutation with one required ID variable; only the deleted room's id is requested back.
        String request = "mutation MyMutation($id:ID!) { " +
                "deleteUserChatRoom(input: {id: $id}) { " +
                "id " +
                "}" +
                "}";

        // The room id is passed as a variable instead of being spliced into the query text, and
        // the Gson serializer writes it under "id".
        Map<String, Object> variables = new HashMap<>();
        variables.put("id", roomId);

        // With String.class the response data is the raw result as a string, so success is judged
        // only by whether data is non-null.
        GraphQLRequest<String> deleteRequest = new SimpleGraphQLRequest<>(
                request, variables, String.class, new GsonVariablesSerializer());
        // The first argument names the API configuration to use; both callbacks are posted to the
        // UI thread because they dismiss dialogs and show toasts.
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", deleteRequest,
                response ->
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A response without data takes the same path as a transport
                                // error: both dialogs close and the networking toast is shown.
                                if (response.getData() != null) {
                                    DeleteUserMessagesStation.getBus().post(new DeleteUserMessagesObserver(roomId));
                                    // On success the progress dialog is dismissed before dismiss,
                                    // while the failure branches dismiss first. Both orders leave
                                    // both dialogs closed.
                                    progressDialog.dismiss();
                                    dismiss();
                                }else{
                                    dismiss();
                                    progressDialog.dismiss();
                                    // This toast uses the progress dialog's own context, unlike
                                    // the block dialog, which takes the application context.
                                    Context context = progressDialog.getContext();
                                    Toast.makeText(context, context.getString(R.string.networking_went_wrong), Toast.LENGTH_LONG).show();
                                }
                            }
                        }),
                error ->
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                progressDialog.dismiss();
                                Context context = progressDialog.getContext();
                                Toast.makeText(context, context.getString(R.string.networking_went_wrong), Toast.LENGTH_LONG).show();
                            }
                        })
        );
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }
}
