/*
 * Turns a GraphQL searchUsers result into ReplyActivity's mention suggestion list, and defines
 * what happens when a suggestion is tapped. run parses the items and skips users who are blocked
 * locally, have a non-empty blockUser list, or whose display name already appears in the comment.
 * It then installs a MentionUserAdapter. The tap listener records the picked name and id in the
 * activity's parallel lists, rebuilds the comma-joined friends ids, and rewrites the comment with
 * highlighted mentions. It also builds mentionMessage with @[name](id:…) markup. All of this
 * mutates shared activity state and touches views, which Android allows only on the UI thread.
 */
package com.sydalio.android.Reply.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Toast;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.sydalio.android.Post.adapter.MentionUserAdapter;
import com.sydalio.android.Post.model.MentionUser;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReplyMentionUsersRunnable implements Runnable {

    final GraphQLResponse response;
    final ReplyActivity replyActivity;

    ReplyMentionUsersRunnable(final ReplyActivity replyActivity, final GraphQLResponse response)
    {
        this.replyActivity = replyActivity;
        this.response = response;
    }

    @Override
    public void run() {
        JSONArray userItems;
        // A null payload shows only a networking error toast and leaves the list untouched.
        if (response.getData() != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) response.getData());
                JSONObject searchUsersObject = jsonObject.getJSONObject("searchUsers");
                userItems = searchUsersObject.getJSONArray("items");
                // A missing nextToken key throws, which aborts the whole result before any adapter
                // is installed.
                replyActivity.mentionNextToken = searchUsersObject.getString("nextToken");
                List<MentionUser> mentionUsers = new ArrayList<>();
                for (int i = 0; i < userItems.length(); i++) {
                    // Each field falls back to "" when its key is JSON null or Tools.isNull
                    // rejects the value. The star counts fall back to "0" instead.
                    String id = "";
                    if (!userItems.getJSONObject(i).isNull("id")) {
                        id = Tools.isNull(userItems.getJSONObject(i).getString("id")) ? "" : userItems.getJSONObject(i).getString("id");
                    }
                    // Every item must carry blockUser.items; if it is absent, the exception ends
                    // the parse for the whole response.
                    JSONArray blockUsers = userItems.getJSONObject(i).getJSONObject("blockUser").getJSONArray("items");
                    String userName = userItems.getJSONObject(i).isNull("userName") || Tools.isNull(userItems.getJSONObject(i).getString("userName")) ? "" : userItems.getJSONObject(i).getString("userName");
                    String firstName = userItems.getJSONObject(i).isNull("firstName") || Tools.isNull(userItems.getJSONObject(i).getString("firstName")) ? "" : userItems.getJSONObject(i).getString("firstName");
                    String lastName = userItems.getJSONObject(i).isNull("lastName") || Tools.isNull(userItems.getJSONObject(i).getString("lastName")) ? "" : userItems.getJSONObject(i).getString("lastName");
                    // Missing name parts leave a stray space, so a user with only a last name
                    // shows as " Lee".
                    String display = firstName + " " + lastName;
                    String profilePhotoActive = userItems.getJSONObject(i).isNull("profilePhotoActive") || Tools.isNull(userItems.getJSONObject(i).getString("profilePhotoActive")) ? "" : userItems.getJSONObject(i).getString("profilePhotoActive");
                    String goldStars = userItems.getJSONObject(i).isNull("totalGoldStars") || Tools.isNull(userItems.getJSONObject(i).getString("totalGoldStars")) ? "0" : userItems.getJSONObject(i).getString("totalGoldStars");
                    String sliverStars = userItems.getJSONObject(i).isNull("totalSilverStars") || Tools.isNull(userItems.getJSONObject(i).getString("totalSilverStars")) ? "0" : userItems.getJSONObject(i).getString("totalSilverStars");
                    MentionUser mentionUser = new MentionUser();
                    mentionUser.setId(id);
                    mentionUser.setUserName(userName);
                    mentionUser.setDisplay(display);
                    mentionUser.setPhoto(profilePhotoActive);
                    mentionUser.setGoldStars(goldStars);
                    mentionUser.setSliverStars(sliverStars);
                    // This filter decides which users appear in the list, and the listener's
                    // position refers to this filtered list.
                    if (!AppSingleton.getInstance().checkBlockUser(id) && blockUsers.length() == 0) {
                        if (!replyActivity.etComment.getText().toString().contains(display)) {
                            mentionUsers.add(mentionUser);
                        }
                    }
                }

                MentionUserAdapter.RecyclerViewClickListener listener = (v, position) -> {

                    String mentionName = mentionUsers.get(position).getDisplay();
                    String mentionId = mentionUsers.get(position).getId();

                    // nameList and idList are parallel: index i in each describes the same
                    // mention, and later loops rely on that pairing.
                    replyActivity.nameList.add(mentionName);
                    // This assigns the same list object, so persistData follows every later change
                    // to nameList.
                    replyActivity.persistData.mentionNameList = replyActivity.nameList;
                    replyActivity.idList.add(mentionId);

                    StringBuilder builder = new StringBuilder();
                    builder.append(mentionName);

                    // friendSet ignores duplicate ids. The capacity reserves 2 chars per element
                    // for the ", " separator plus the length of each id.
                    replyActivity.friendSet.add(mentionId);
                    // calculate and initiate the capacity of the StringBuilder
                    int len = 2 * replyActivity.friendSet.size();
                    for (String element : replyActivity.friendSet) {
                        len += element.length();
                    }
                    StringBuilder sb = new StringBuilder(len);
                    for (String element : replyActivity.friendSet) {
                        sb.append(", ");
                        sb.append(element);
                    }
                    // friendSet was just added to, so it is never empty and substring(2) is always
                    // valid. It drops the leading ", ", and stripping whitespace turns {a, b} into
                    // "a,b".
                    replyActivity.friends = sb.substring(2).replaceAll("\\s+", "");
                    // This always holds, because a name was appended a few lines above.
                    if (replyActivity.nameList.size() > 0) {
                        String[] nameWords = builder.toString().split(" ");
                        replyActivity.commentText.replace(replyActivity.userQuery, "mention_" + mentionId);
                        // String.replace swaps every occurrence of the typed query in commentText
                        // for the picked display name.
                        String text = replyActivity.commentText.replace(replyActivity.userQuery, mentionName);
                        String[] textWords = text.split(" ");
                        SpannableString spannableString = new SpannableString(text);
                        // Every word of the picked name that also occurs as a whole word in the
                        // new text goes into mentionWords. For example, "Ann Lee" adds "Ann" and
                        // "Lee".
                        for (String nameWord : nameWords) {
                            for (String textWord : textWords) {
                                if (nameWord.equalsIgnoreCase(textWord)) {
                                    replyActivity.mentionWords.add(nameWord.trim());
                                }
                            }
                        }
                        // Names no longer found in the new text are dropped together with their
                        // ids. Each remaining name gets italic and light-background spans at its
                        // first occurrence only.
                        List<String> newNameList = new ArrayList<>();
                        List<String> newIdList = new ArrayList<>();
                        for (int i = 0; i < replyActivity.nameList.size(); i++) {
                            int index = text.indexOf(replyActivity.nameList.get(i));
                            if (index >= 0) {
                                newNameList.add(replyActivity.nameList.get(i));
                                newIdList.add(replyActivity.idList.get(i));
                                spannableString.setSpan(new StyleSpan(Typeface.ITALIC), index, index + replyActivity.nameList.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.parseColor("#D8DFEA"));
                                spannableString.setSpan(backgroundColorSpan, index, index + replyActivity.nameList.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        // The lists are refilled in place rather than replaced, so persistData
                        // still shares nameList.
                        replyActivity.nameList.clear();
                        replyActivity.idList.clear();
                        replyActivity.nameList.addAll(newNameList);
                        replyActivity.idList.addAll(newIdList);
                        // The inner loop acts only when j equals i, so each name maps to the id at
                        // the same index. A repeated name keeps the markup of its last index.
                        for (int i = 0; i < replyActivity.nameList.size(); i++) {
                            String name = replyActivity.nameList.get(i);
                            for (int j = 0; j < replyActivity.idList.size(); j++) {
                                String id = replyActivity.idList.get(j);
                                if (i == j) {
                                    // For example, "Ann Lee" with id 7 maps to "@[Ann Lee](id:7)".
                                    replyActivity.wordsToReplace.put(name, "@[" + name + "](id:" + id + ")");
                                    replyActivity.keys = replyActivity.wordsToReplace.keySet();
                                    break;
                                }
                            }

                        }

                        replyActivity.mentionMessage = spannableString.toString();
                        // mentionMessage is the plain text with every known name replaced by its
                        // markup. keys covers every name ever stored in wordsToReplace, not only
                        // those still in the text.
                        for (String name : replyActivity.keys) {
                            replyActivity.mentionMessage = replyActivity.mentionMessage.replace(name, replyActivity.wordsToReplace.get(name));
                        }
                        // The field is cleared, and the spannable is then appended so its
                        // highlight spans reach the edit text.
                        replyActivity.etComment.setText("");
                        replyActivity.etComment.append(spannableString);
                    }

                    // The query and mention flags are reset before mentionUserToggle updates the
                    // suggestion view.
                    replyActivity.userQuery = "";
                    replyActivity.rvMentionUserShow = false;
                    replyActivity.secondMention = false;
                    replyActivity.mentionUserToggle();
                };

                MentionUserAdapter mentionUserAdapter = new MentionUserAdapter(replyActivity, mentionUsers, listener);
                replyActivity.rvSearchMention.setAdapter(mentionUserAdapter);
                // This flag is set only after a successful parse and adapter install.
                replyActivity.isFirstTimeShowMention = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(replyActivity, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
        }
    }
}
