/*
 * Callback that the comment options sheet uses to hand a comment, its list position and a Reply to
 * its host for edit or delete.
 */
package com.sydalio.android.Comment.service;

import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;

public interface CommentListener {
    void commentDelete(Comment_ commentDelete, int pos, Reply replyItem);
    void onTitleClicked(Comment_ comment, int pos, Reply replyItem);
}
