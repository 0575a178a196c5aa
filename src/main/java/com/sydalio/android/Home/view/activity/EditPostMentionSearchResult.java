/*
 * Turns a searchUsers GraphQL result into the list of users that can be mentioned in the edited
 * post, and stores the next-page token. Users are skipped when AppSingleton reports them blocked
 * or when their own blockUser items list is not empty. It installs a MentionUserAdapter whose
 * click listener inserts the chosen display name into contentTitle and highlights every mention
 * still present. The listener also rebuilds the shared mention state: nameList/idList,
 * friendSet/friends, wordsToReplace/keys and mentionMessage. Every path ends by hiding
 * progressView and setting isFirstTimeShowMention true; null data also shows the network toast.
 */
package com.sydalio.android.Home.view.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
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

class EditPostMentionSearchResult implements Runnable {
    final EditPost editPost;

    EditPostMentionSearchResult(final EditPost editPost, final GraphQLResponse graphQLResponse) {
        this.editPost = editPost;
        this.response = graphQLResponse;
    }

    /**
     * Raw GraphQL reply; its data is parsed as a JSON string.
     */
    final GraphQLResponse response;
    public void run() {
        if (response.getData() != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) response.getData());
                // A missing searchUsers or items key throws JSONException. The catch then only
                // hides the progress view and shows no toast.
                JSONArray itemsArray = jsonObject.getJSONObject("searchUsers").getJSONArray("items");

                // This is read before any item. A missing or JSON-null token is kept as null, not
                // as the text "null".
                editPost.nextToken = jsonObject.getJSONObject("searchUsers").isNull("nextToken") ? null : jsonObject.getJSONObject("searchUsers").getString("nextToken");

                List<MentionUser> mentionUsers = new ArrayList();
                for (int i = 0; i < itemsArray.length(); i++) {
                    // The id stays empty when it is JSON null or when Tools.isNull rejects it. An
                    // empty id is still passed to checkBlockUser.
                    String userID = "";
                    if (!itemsArray.getJSONObject(i).isNull("id") && !Tools.isNull(itemsArray.getJSONObject(i).getString("id"))) {
                        userID = itemsArray.getJSONObject(i).getString("id");
                    }
                    // Each item must carry blockUser.items; if one lacks it, the exception aborts
                    // the whole list, including users already parsed.
                    JSONArray blockUserArray = itemsArray.getJSONObject(i).getJSONObject("blockUser").getJSONArray("items");
                    // A user is kept only when both block tests pass.
                    if (!AppSingleton.getInstance().checkBlockUser(userID)) {
                        if (blockUserArray.length() == 0) {
                            MentionUser user = new MentionUser();
                            user.setId(userID);

                            String userName = "";
                            if (!itemsArray.getJSONObject(i).isNull("userName") && !Tools.isNull(itemsArray.getJSONObject(i).getString("userName"))) {
                                userName = itemsArray.getJSONObject(i).getString("userName");
                            }
                            user.setUserName(userName);

                            String userFName = "";
                            if (!itemsArray.getJSONObject(i).isNull("firstName") && !Tools.isNull(itemsArray.getJSONObject(i).getString("firstName"))) {
                                userFName = itemsArray.getJSONObject(i).getString("firstName");
                            }
                            String userLName = "";
                            if (!itemsArray.getJSONObject(i).isNull("lastName") && !Tools.isNull(itemsArray.getJSONObject(i).getString("lastName"))) {
                                userLName = itemsArray.getJSONObject(i).getString("lastName");
                            }
                            // Display is first name, a space, last name. "Ann" with no last name
                            // gives "Ann ", and two empty parts give a single space.
                            user.setDisplay(userFName + " " + userLName);

                            String profilePhoto = "";
                            if (!itemsArray.getJSONObject(i).isNull("profilePhotoActive") && !Tools.isNull(itemsArray.getJSONObject(i).getString("profilePhotoActive"))) {
                                profilePhoto = itemsArray.getJSONObject(i).getString("profilePhotoActive");
                            }
                            user.setPhoto(profilePhoto);

                            // Star counts are kept as text and default to "0" when missing.
                            String totalGoldstars = "0";
                            if (!itemsArray.getJSONObject(i).isNull("totalGoldStars") && !Tools.isNull(itemsArray.getJSONObject(i).getString("totalGoldStars"))) {
                                totalGoldstars = itemsArray.getJSONObject(i).getString("totalGoldStars");
                            }
                            user.setGoldStars(totalGoldstars);

                            String totalSilverstars = "0";
                            if (!itemsArray.getJSONObject(i).isNull("totalSilverStars") && !Tools.isNull(itemsArray.getJSONObject(i).getString("totalSilverStars"))) {
                                totalSilverstars = itemsArray.getJSONObject(i).getString("totalSilverStars");
                            }
                            user.setSliverStars(totalSilverstars);

                            mentionUsers.add(user);
                        }
                    }

                }
                // Every literal match of userQuery becomes one space. "hi @an there" with query
                // "@an" gives "hi   there".
                editPost.replaceContent = editPost.contentTitle.replace(editPost.userQuery, " ");
                // position indexes mentionUsers, the same filtered list given to the adapter
                // below, so rows and users line up.
                MentionUserAdapter.RecyclerViewClickListener listener = (view, position) -> {
                    // nameList and idList grow together, so index k pairs a display name with its
                    // id.
                    editPost.nameList.add(mentionUsers.get(position).getDisplay());
                    editPost.isMentionSelected = true;
                    editPost.idList.add(mentionUsers.get(position).getId());
                    String mentionName = mentionUsers.get(position).getDisplay();
                    //friends list join with friendSet in comma separated
                    editPost.friendSet.add(mentionUsers.get(position).getId());
                    // The capacity is exact: two characters of ", " per id plus all id lengths.
                    int totalSize = 0;
                    for (String friendId : editPost.friendSet) {
                        totalSize += friendId.length();
                    }
                    StringBuilder builder = new StringBuilder(editPost.friendSet.size()*2 + totalSize);
                    for (String friendId : editPost.friendSet) {
                        builder.append(", ").append(friendId);
                    }
                    // With ids "a1" and "b2" the builder holds ", a1, b2". substring(2) drops the
                    // leading separator and the whitespace removal leaves "a1,b2". friendSet has
                    // just received an element, so substring(2) never meets an empty builder.
                    editPost.friends = builder.substring(2).replaceAll("\\s+", "");
                    //replace mention text and highlight the mention text
                    if (editPost.nameList.size() > 0) {
                        //replace selected mention text from original text
                        String[] mentionWords = mentionName.split(" ");
                        // Like the replace above, userQuery is matched literally. Every match
                        // becomes the chosen display name.
                        String originalString = editPost.contentTitle.replace(editPost.userQuery, mentionName);
                        // Words are split on single spaces, so mention words are compared with
                        // whole space-separated tokens of the new text.
                        String[] originalWords = originalString.split(" ");
                        //check mention text already exist from previous mention text or not
                        SpannableString description = new SpannableString(originalString);
                        // mList gets one entry per match. For "Ann Lee" in "Ann Lee met Ann",
                        // "Ann" is added twice and "Lee" once.
                        for (int j = 0; j < mentionWords.length; j++) {
                            for (int k = 0; k < originalWords.length; k++) {
                                if (mentionWords[j].equalsIgnoreCase(originalWords[k])) {
                                    editPost.mList.add(mentionWords[j]);
                                }
                            }
                        }

                        List<String> selectNameList = new ArrayList();
                        List<String> selectIdList = new ArrayList();
                        // Only names still found in the text survive, together with their ids, so
                        // the two lists stay paired. Each name is highlighted at its first
                        // occurrence only.
                        for (int k = 0; k < editPost.nameList.size(); k++) {
                            int index = originalString.indexOf(editPost.nameList.get(k));
                            if (index >= 0) {
                                selectNameList.add(editPost.nameList.get(k));
                                selectIdList.add(editPost.idList.get(k));
                                // The span runs from index to index plus the name length. "Ann" at
                                // index 3 covers 3 to 6.
                                description.setSpan(new StyleSpan(Typeface.ITALIC), index, editPost.nameList.get(k).length() + index,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                description.setSpan(new BackgroundColorSpan(Color.parseColor("#D8DFEA")), index, editPost.nameList.get(k).length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        editPost.nameList.clear();
                        editPost.idList.clear();
                        editPost.nameList.addAll(selectNameList);
                        editPost.idList.addAll(selectIdList);

                        //set format to selected mention text like- @[display](id:userid)
                        for (int m = 0; m < editPost.nameList.size(); m++) {
                            String label = editPost.nameList.get(m);
                            for (int n = 0; n < editPost.idList.size(); n++) {
                                String mentionId = editPost.idList.get(n);

                                if (m == n) {
                                    editPost.wordsToReplace.put(label, "@[" + label + "](id:" + mentionId + ")");
                                    editPost.keys = editPost.wordsToReplace.keySet();
                                    break;
                                }
                            }
                        }

                        // The formatted message starts from the plain text and each key is
                        // replaced with its markup. "hi Ann Lee" with id u1 becomes "hi @[Ann
                        // Lee](id:u1)".
                        editPost.mentionMessage = description.toString();

                        //replace selected mention text with format mention
                        for (String word : editPost.keys) {
                            editPost.mentionMessage = editPost.mentionMessage.replace(word, editPost.wordsToReplace.get(word));
                        }
                        // Clearing and then appending the SpannableString keeps the highlight
                        // spans. The editor shows plain names, while mentionMessage holds the
                        // markup.
                        editPost.editPostMessage.setText("");
                        editPost.editPostMessage.append(description);
                    }
                    // The query is reset and the mention list hidden whether or not any highlight
                    // was applied.
                    editPost.userQuery = "";
                    editPost.rvMentionUserShow = false;
                    editPost.mentionUserToggle();

                };

                editPost.recyclerViewSearchMention.setAdapter(new MentionUserAdapter(editPost, mentionUsers, listener));

                // The progress view stops only after the adapter is set, so the list is in place
                // when the spinner goes away.
                editPost.progressView.setVisibility(View.GONE);
                editPost.progressView.stopAnimation();
                editPost.isFirstTimeShowMention = true;
            } catch (JSONException e) {
                // Here the progress view is stopped without a toast, unlike the null-data branch.
                e.printStackTrace();
                editPost.progressView.setVisibility(View.GONE);
                editPost.progressView.stopAnimation();
                editPost.isFirstTimeShowMention = true;
            }
        } else {
            Toast.makeText(editPost, R.string.networking_went_wrong
                    , Toast.LENGTH_LONG).show();
            editPost.progressView.setVisibility(View.GONE);
            editPost.progressView.stopAnimation();
            editPost.isFirstTimeShowMention = true;
        }
    }
}
