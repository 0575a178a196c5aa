/*
 * Asks the user to confirm blocking someone, naming the author of a post, comment or reply, and
 * reports the choice to the host activity through BlockListener. newInstance packs the four items
 * into the arguments bundle, onCreate reads them back and onCreateDialog builds the message from
 * them. Because the items live in the arguments, they survive when the system re-creates the
 * dialog.
 */
package com.sydalio.android.Common.userPermissions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Home.model.PostItem;

public class BlockUserDialog extends DialogFragment {

    private PostItem postItem;
    private GroupDataInfo groupDataInfo;
    private Comment_ commentItem;
    private Reply replyItem;
    private String blockUserName;
    private String message;
    private BlockListener blockListener;
    public static final String ARE_YOU_SURE_THAT_YOU_WANT_TO_BLOCK = "Are you sure that you want to block ";

    /**
     * onCreateDialog always dereferences postItem, so it must not be null; the other three may be
     * null only where the fallbacks there never reach them.
     */
    public static BlockUserDialog newInstance(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem) {
        Bundle args = new Bundle();
        args.putParcelable("post-item", postItem);
        args.putParcelable("group-data-item", groupDataInfo);
        args.putParcelable("comment-item", commentItem);
        args.putParcelable("reply-item", replyItem);
        BlockUserDialog frag = new BlockUserDialog();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            postItem = bundle.getParcelable("post-item");
            groupDataInfo = bundle.getParcelable("group-data-item");
            commentItem = bundle.getParcelable("comment-item");
            replyItem = bundle.getParcelable("reply-item");
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity());

        // Post, then comment, then reply are checked, each against its own not-found id, and the
        // first real id supplies the name. Example: a post id of "post_user_id_not_found" with a
        // real comment id gives the comment author's first and last name, and replyItem is never
        // read. commentItem is needed only when the post id is its sentinel, replyItem only when
        // both are.
        if (!postItem.getPostUserid().equals("post_user_id_not_found")) {
            blockUserName = postItem.getPostUserInfo().getUserFirstName() + " " + postItem.getPostUserInfo().getUserLastName();
            message = ARE_YOU_SURE_THAT_YOU_WANT_TO_BLOCK + blockUserName + "?";
        } else if (!commentItem.getUserId().equals("comment_user_id_not_found")) {
            blockUserName = commentItem.getUserFirstName() + " " + commentItem.getUserLastName();
            message = ARE_YOU_SURE_THAT_YOU_WANT_TO_BLOCK + blockUserName + "?";
        } else if (!replyItem.getUserId().equals("reply_user_id_not_found")) {
            blockUserName = replyItem.getFirstName() + " " + replyItem.getLastName();
            message = ARE_YOU_SURE_THAT_YOU_WANT_TO_BLOCK + blockUserName + "?";
        } else {
            blockUserName = postItem.getPostUserInfo().getUserFirstName() + " " + postItem.getPostUserInfo().getUserLastName();
            message = ARE_YOU_SURE_THAT_YOU_WANT_TO_BLOCK + blockUserName + "?";
        }


        // Set the dialog message and buttons
        builder.setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    // All four items go back unchanged together with this fragment; which user
                    // gets blocked is decided by the host.
                    public void onClick(DialogInterface dialog, int id) {
                        blockListener.onBlockResult(postItem, groupDataInfo, commentItem, replyItem, BlockUserDialog.this);
                    }
                });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                blockListener.onCancelResult(BlockUserDialog.this);
            }
        });


        return builder.create();

    }

    /**
     * A back press or an outside tap ends here and calls neither listener method, unlike the
     * Cancel button.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Unchecked cast: a host that does not implement BlockListener fails here with a
        // ClassCastException.
        blockListener = (BlockListener) context;
    }

    public interface BlockListener {
        void onBlockResult(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem, DialogFragment dialogFragment);

        void onCancelResult(DialogFragment dialogFragment);
    }
}
