/*
 * Feeds a RecyclerView of chat messages, choosing for each item between an incoming (left) and an
 * outgoing (right) layout by comparing the sender id with the current user id. onBindViewHolder
 * copies the item's file, type and orientation values into adapter fields, shows the content card
 * that matches the message type, loads media with Glide and replaces the tap handlers. Those
 * handlers lead to the popup menu, clipboard copy or file download, a confirmation dialog, and
 * GraphQL calls through Amplify, whose callbacks return to the UI thread through small Runnable
 * classes. The item list is the caller's own list object, so any change to it must be followed by
 * a notify call before the RecyclerView reflects it.
 */
package com.sydalio.android.Message.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Message.model.Messages;
import com.sydalio.android.Message.model.User;
import com.sydalio.android.Message.service.ClickListener;
import com.sydalio.android.R;
import com.sydalio.android.Utils.MessageUtils;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.bluecabin.textoo.LinksHandler;
import org.bluecabin.textoo.Textoo;

/**
 * Both view types share the adapter-level scratch fields below. A bind overwrites them before
 * reading them, so they only hold meaning inside the bind that set them.
 */
public class MessagingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes. getItemViewType returns RIGHT_CHAT (1) for the user's own messages and
     * LEFT_CHAT (0) otherwise; onCreateViewHolder tests only for LEFT_CHAT, so any other value
     * inflates the right layout.
     */
    private int LEFT_CHAT = 0;
    private int RIGHT_CHAT = 1;
    private int seenPosition = -1;
    /**
     * This is the same list object the caller passed in, and DeleteMessageRunnable also reads and
     * writes it. Positions given to the handlers and to updateData index straight into it.
     */
    public ArrayList<Messages> arrayList;
    /**
     * Id of the signed-in user. A message whose fromUserId equals it counts as outgoing, both for
     * the layout choice and in seenStatusChange.
     */
    private String userId;
    private ArrayList<User> users;
    /**
     * An Activity rather than a plain Context, because the code needs runOnUiThread, dialogs,
     * popup menus and startActivity. Package access lets the helper Runnables show toasts and
     * format report text with it.
     */
    Activity context;
    /**
     * Rebuilt on every showingPopUp call, so it always refers to the most recently opened menu.
     */
    private PopupMenu popup;
    /**
     * Scratch values for the item being bound. Every bind overwrites them from arrayList before
     * any of them is read, so they never carry meaning from one item to the next.
     */
    private String fileName, originalName, orientationHint;
    private String fileType = "";
    private String thumb = "";
    private String messageType;
    /**
     * With RELATIVE_TO_SELF pivots, 0.5f, 0.5f turns the view about its own
     * centre, from 0 to 180 degrees. One instance is shared by every row, and the duration and
     * interpolator are set again on each retry tap.
     */
    RotateAnimation rotate = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    private String groupByDateInfo = "0";
    private PrefManager prefManager;
    /**
     * Receives taps on image and video cards, with the tapped position and message.
     */
    private ClickListener listener;

    /**
     * Bind tests message text against this string with contains. A message that embeds it anywhere
     * gets the HTML-parsed rendering with a custom link handler instead of plain text.
     */
    public static final String HERE_A_MESSAGE_TO_LEARN_HOW_LIKER_WORKS = "You can <a href='/how-sydalio-works'>click here</a> to learn how Liker works and find out what sets us apart from the competition. Please let us know if you have any questions!";

    /**
     * Keeps the given lists by reference. Later changes made through arrayList are visible here
     * and need a matching notify call.
     */
    public MessagingAdapter(Activity context, ArrayList<Messages> arrayList, ArrayList<User> users, String userId, ClickListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.users = users;
        this.userId = userId;
        this.prefManager = new PrefManager(context);
        this.listener = listener;
    }

    /**
     * i is the value from getItemViewType: 0 inflates the incoming layout and any other value the
     * outgoing one. Each holder looks up its views once here; an id that is missing from the
     * layout leaves that field null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == LEFT_CHAT) {
            View rowItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_message_item_left, viewGroup, false);
            return new LeftChatViewHolder(rowItem);
        }
        View rowItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_message_item_right, viewGroup, false);
        return new RightChatViewHolder(rowItem);
    }

    /**
     * Binding runs in a fixed order for each side. It reads the item into the scratch fields, sets
     * the text and posted time, picks visibility by deletion state and message type, loads media,
     * toggles the date header and then replaces every click listener. The listeners capture
     * position as it was at bind time, so they act on whatever item sits at that index when
     * tapped. Appends from addPagingData and in-place updateData keep earlier indices valid.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        String posterId = arrayList.get(position).getFromUserId();
        // getContent must not be null. trim strips surrounding whitespace, so a whitespace-only
        // message counts as empty in the link case below.
        String message = arrayList.get(position).getContent().trim();
        arrayList.get(position).getTimePosted();
        fileName = arrayList.get(position).getLastFileFileName();
        // thumb holds the item's link image field; it is used further down as the portrait video
        // poster.
        thumb = arrayList.get(position).getLinkImage();
        fileType = arrayList.get(position).getLastFileFileType();
        originalName = arrayList.get(position).getLastFileOriginalName();
        // A missing orientation falls back to "H", which selects the landscape card for images and
        // videos. Any other non-null value selects the portrait card.
        orientationHint = Tools.isNull(arrayList.get(position).getLastFileOrientation()) ? "H" : arrayList.get(position).getLastFileOrientation();
        messageType = arrayList.get(position).getMessageType();
        arrayList.get(position).getSeen();
        for (User u : users) {
            if (u.getUserId().equals(posterId)) {
                u.getPhoto();
                break;
            }
        }

        for (User u : users) {
            if (!u.getUserId().equals(posterId)) {
                u.getPhoto();
                break;
            }
        }
        // Incoming messages: binding one is what marks it as seen.
        if (holder instanceof LeftChatViewHolder) {
            // Only an unseen ("0") incoming message triggers the server update. The local flag is
            // set to "1" straight after, without waiting for the reply, so later rebinds of the
            // same item do not send the update again. getSeen must not be null here.
            if (arrayList.get(position).getSeen().equals("0")) {
                update_message_seen_status(arrayList.get(position));
                arrayList.get(position).setSeen("1");
            }
            LeftChatViewHolder viewHolder = (LeftChatViewHolder) holder;
            // contains rather than equals: the constant may be surrounded by other text, and the
            // whole message still goes through the HTML path.
            if (message.contains(HERE_A_MESSAGE_TO_LEARN_HOW_LIKER_WORKS)) {
                startLearningHowToLikerWorks(viewHolder.tvMessage, message);
            } else {
                viewHolder.tvMessage.setText(message);
            }
            // Runs after either setText, so phone numbers, addresses and web links in the shown
            // text become tappable spans.
            Linkify.addLinks(viewHolder.tvMessage, Linkify.ALL);
            // The posted time is converted to seconds and then multiplied by 1000 because the
            // formatter takes milliseconds; 90 seconds becomes 90000 ms. epochTime is a long, so
            // the product is not limited to the int range.
            long epochTime = Tools.timestampToEpochSeconds(arrayList.get(position).getTimePosted());
            epochTime *= 1000;//to making epoch millis
            viewHolder.tvMessageTime.setText(MessageUtils.getMessageDeliveryAndReceiveTime(epochTime));
            // With no message type the whole visibility block is skipped, and a recycled holder
            // keeps the visibility from its previous bind.
            if (messageType != null) {
                // deletedBy is a numeric string. "0" means the message is live and any other
                // number means it was deleted (DeleteMessageRunnable writes "1"). Integer.parseInt
                // throws NumberFormatException on null or non-numeric text, which aborts the bind.
                if ((Integer.parseInt(arrayList.get(position).getDeletedBy())) == 0) {
                    viewHolder.detetedText.setVisibility(View.GONE);
                    // Each case sets the visibility of every content card, because holders are
                    // recycled and may still show the card of an earlier message. A type that
                    // matches no case changes nothing here.
                    switch (messageType) {
                        // Plain text: only the text view and the option icon are shown.
                        case "1":
                            viewHolder.tvMessage.setVisibility(View.VISIBLE);
                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                            viewHolder.cvImagePortraitContainer.setVisibility(View.GONE);
                            viewHolder.cvImageLandscapeContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoLandContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoPortContainer.setVisibility(View.GONE);
                            viewHolder.cvDocContainer.setVisibility(View.GONE);
                            viewHolder.llLinkContainer.setVisibility(View.GONE);
                            viewHolder.report.setVisibility(View.GONE);
                            break;

                        // Image: orientationHint picks one of the two image cards and hides the
                        // other. Both image views still receive the picture later, in the Glide
                        // step.
                        case "2":
                            if (orientationHint.equals("H")) {
                                viewHolder.cvImageLandscapeContainer.setVisibility(View.VISIBLE);
                                viewHolder.cvImagePortraitContainer.setVisibility(View.GONE);
                            } else {
                                viewHolder.cvImagePortraitContainer.setVisibility(View.VISIBLE);
                                viewHolder.cvImageLandscapeContainer.setVisibility(View.GONE);
                            }
                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                            viewHolder.tvMessage.setVisibility(View.GONE);
                            viewHolder.cvDocContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoLandContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoPortContainer.setVisibility(View.GONE);
                            viewHolder.llLinkContainer.setVisibility(View.GONE);
                            viewHolder.report.setVisibility(View.GONE);
                            break;

                        // Video: the same orientation rule as for images, applied to the two video
                        // cards.
                        case "3":
                            if (orientationHint.equals("H")) {
                                viewHolder.cvVideoLandContainer.setVisibility(View.VISIBLE);
                                viewHolder.cvVideoPortContainer.setVisibility(View.GONE);
                            } else {
                                viewHolder.cvVideoLandContainer.setVisibility(View.GONE);
                                viewHolder.cvVideoPortContainer.setVisibility(View.VISIBLE);
                            }
                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                            viewHolder.cvDocContainer.setVisibility(View.GONE);
                            viewHolder.cvImagePortraitContainer.setVisibility(View.GONE);
                            viewHolder.cvImageLandscapeContainer.setVisibility(View.GONE);
                            viewHolder.tvMessage.setVisibility(View.GONE);
                            viewHolder.llLinkContainer.setVisibility(View.GONE);
                            viewHolder.report.setVisibility(View.GONE);
                            break;

                        // Report message. The option icon is hidden, so no popup can open for this
                        // row, and the report text is filled in asynchronously from the sender's
                        // profile.
                        case "8":
                            viewHolder.imgOptionMenu.setVisibility(View.GONE);
                            viewHolder.llLinkContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoLandContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoPortContainer.setVisibility(View.GONE);
                            viewHolder.cvDocContainer.setVisibility(View.GONE);
                            viewHolder.cvImagePortraitContainer.setVisibility(View.GONE);
                            viewHolder.cvImageLandscapeContainer.setVisibility(View.GONE);
                            viewHolder.tvMessage.setVisibility(View.GONE);
                            viewHolder.report.setVisibility(View.VISIBLE);

                            // Starts a network lookup. The report line is written later, on the UI
                            // thread, into the TextView captured here.
                            setReportLayout(arrayList.get(position), viewHolder.reportText);

                            viewHolder.reportMsg.setText(message);
                            break;

                        // Types 5, 6 and 7 share the document card, titled with the original file
                        // name after it passes through MessageUtils.fileNameSizeCheck.
                        case "5":
                        case "6":
                        case "7":
                            viewHolder.cvDocContainer.setVisibility(View.VISIBLE);
                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                            viewHolder.tvDocName.setText(MessageUtils.fileNameSizeCheck(originalName));
                            viewHolder.cvImagePortraitContainer.setVisibility(View.GONE);
                            viewHolder.cvImageLandscapeContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoLandContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoPortContainer.setVisibility(View.GONE);
                            viewHolder.tvMessage.setVisibility(View.GONE);
                            viewHolder.llLinkContainer.setVisibility(View.GONE);
                            viewHolder.report.setVisibility(View.GONE);
                            break;

                        // Link preview. setLinkInfo fills the title, description and image;
                        // linkText shows the raw message with underlined URLs, but only when the
                        // trimmed message is non-empty.
                        case "4":
                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                            viewHolder.llLinkContainer.setVisibility(View.VISIBLE);
                            viewHolder.cvVideoLandContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoPortContainer.setVisibility(View.GONE);
                            viewHolder.cvDocContainer.setVisibility(View.GONE);
                            viewHolder.cvImagePortraitContainer.setVisibility(View.GONE);
                            viewHolder.cvImageLandscapeContainer.setVisibility(View.GONE);
                            viewHolder.tvMessage.setVisibility(View.GONE);
                            viewHolder.report.setVisibility(View.GONE);
                            setLinkInfo(viewHolder, arrayList.get(position));
                            if (message.isEmpty()) {
                                viewHolder.linkText.setVisibility(View.GONE);
                            } else {
                                viewHolder.linkText.setVisibility(View.VISIBLE);
                                viewHolder.linkText.setText(Tools.underLine_url(message, context));
                                // LinkMovementMethod lets clicks reach the spans set by
                                // underLine_url.
                                viewHolder.linkText.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            break;

                    }
                }else {
                    viewHolder.tvMessage.setVisibility(View.GONE);
                    viewHolder.imgOptionMenu.setVisibility(View.GONE);
                    viewHolder.cvImagePortraitContainer.setVisibility(View.GONE);
                    viewHolder.cvImageLandscapeContainer.setVisibility(View.GONE);
                    viewHolder.cvVideoLandContainer.setVisibility(View.GONE);
                    viewHolder.cvVideoPortContainer.setVisibility(View.GONE);
                    viewHolder.cvDocContainer.setVisibility(View.GONE);
                    viewHolder.llLinkContainer.setVisibility(View.GONE);
                    viewHolder.detetedText.setVisibility(View.VISIBLE);
                    viewHolder.tvMessageTime.setVisibility(View.VISIBLE);
                    viewHolder.imgOptionMenu.setVisibility(View.GONE);
                    viewHolder.report.setVisibility(View.GONE);
                }
            }


            // Media loading does not depend on the message type. Any item with a file name loads
            // it into both image views and the landscape video view, and the thumb, when present,
            // into the portrait video view. Only the card made visible above shows the result.
            if (!Tools.isNullOrEmpty(fileName)) {

                // When isUpload is true, fileName is a storage key appended to the media host
                // prefix; when it is false, the value is handed to Glide as it is. Glide shows the
                // blur drawable while loading and a fallback drawable on failure.
                Glide.with(App.getAppContext()).load(arrayList.get(position).isUpload() ? "https://media-cdn.example/public/" + fileName : fileName).placeholder(R.drawable.effect_blur).error(R.drawable.photo).fitCenter().into(viewHolder.imageLandscapeMessage);
                Glide.with(App.getAppContext()).load(arrayList.get(position).isUpload() ? "https://media-cdn.example/public/" + fileName : fileName).placeholder(R.drawable.effect_blur).error(R.drawable.photo).fitCenter().into(viewHolder.imagePortraitMessage);

                // Tools.isNull guards the poster. Without a thumb, the portrait video view keeps
                // whatever image it held before.
                if (!Tools.isNull(thumb)) {
                    Glide.with(App.getAppContext()).load(arrayList.get(position).isUpload() ? "https://media-cdn.example/public/" + thumb : thumb).placeholder(R.drawable.effect_blur).error(R.drawable.preloder_image).fitCenter().into(viewHolder.imageVideoPortMessage);
                }
                Glide.with(App.getAppContext()).load(arrayList.get(position).isUpload() ? "https://media-cdn.example/public/" + fileName : fileName).placeholder(R.drawable.effect_blur).error(R.drawable.preloder_image).fitCenter().into(viewHolder.imageVideoLandMessage);

            }
            // A date header appears when the item carries a group-by-date label other than null or
            // "0"; the label text is shown verbatim.
            if (arrayList.get(position).getMessageGroupByDate() != null
                    && !arrayList.get(position).getMessageGroupByDate().equals("0")) {
                viewHolder.llInitDateContainer.setVisibility(View.VISIBLE);
                viewHolder.initDate.setText(arrayList.get(position).getMessageGroupByDate());
                groupByDateInfo = viewHolder.initDate.getText().toString();
            } else {
                viewHolder.llInitDateContainer.setVisibility(View.GONE);
            }

            viewHolder.tvMessage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyItemChanged(seenPosition);
                            if (seenPosition == position) {
                                seenPosition = -1;
                            } else {
                                seenPosition = position;
                            }

                        }
                    }
            );

            // The row itself is not clickable; taps are handled only by the child views that get
            // listeners below.
            viewHolder.itemView.setClickable(false);
            // Tapping the time builds a summary: a bold "Delivered on:" line always, plus a bold
            // "Seen on:" line only when a seen time exists. The panel is shown and then hidden
            // again by showDeliveryTimeDate.
            viewHolder.tvMessageTime.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                            long postedTimeEpoch = Tools.timestampToEpochSeconds(arrayList.get(position).getTimePosted()) * 1000L;
                            // A seen time that converts to 0 seconds gives 0 ms and is treated as
                            // not seen, so only the delivered line appears.
                            long seenTimeEpoch = Tools.timestampToEpochSeconds(arrayList.get(position).getTimeSeen()) * 1000L;
                            String seenTime;
                            if(seenTimeEpoch == 0L) {
                                seenTime = "";
                            } else {
                                seenTime = MessageUtils.getMessageDeliveryAndSeenTime(seenTimeEpoch);
                            }
                            String deliveredTime = MessageUtils.getMessageDeliveryAndSeenTime(postedTimeEpoch);
                            SpannableString deliveredOnText = new SpannableString("Delivered on: ");
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold style from spreading to the
                            // time text appended right after the label.
                            deliveredOnText.setSpan(new StyleSpan(Typeface.BOLD), 0, deliveredOnText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stringBuilder.append(deliveredOnText);
                            stringBuilder.append(deliveredTime);
                            if(!seenTime.isEmpty()) {
                                stringBuilder.append("\n");
                                SpannableString seenOnText = new SpannableString("Seen on: ");
                                seenOnText.setSpan(new StyleSpan(Typeface.BOLD), 0, seenOnText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                stringBuilder.append(seenOnText);
                                stringBuilder.append(seenTime);
                            }
                            // The panel stays visible until the delayed hide posted by
                            // showDeliveryTimeDate runs.
                            viewHolder.rlDeliveryTimeDateContainer.setVisibility(View.VISIBLE);
                            viewHolder.tvDeliverySeenContainer.setText(stringBuilder);
                            showDeliveryTimeDate(viewHolder.rlDeliveryTimeDateContainer);
                        }
                    }
            );
            // Tapping the text only brings back the option icon, which the popup hides after a
            // copy or remove choice.
            viewHolder.tvMessage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                        }
                    }
            );

            viewHolder.llLinkContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                        }
                    }
            );

            // Image and video taps go to the listener with a fresh empty User. The message is read
            // from arrayList at tap time, using the bind-time position.
            viewHolder.cvImageLandscapeContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.mediaClickListener(position, arrayList.get(position), new User());
                        }
                    }
            );

            viewHolder.cvImagePortraitContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.mediaClickListener(position, arrayList.get(position), new User());
                        }
                    }
            );

            // Document taps do not open the file; they only show the option icon. The download is
            // reached through the popup.
            viewHolder.cvDocContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);

                        }
                    }
            );

            viewHolder.cvVideoLandContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.mediaClickListener(position, arrayList.get(position), new User());

                        }
                    }
            );

            viewHolder.cvVideoPortContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.mediaClickListener(position, arrayList.get(position), new User());

                        }
                    }
            );

            // Text (1) and link (4) messages get menu mode 1 (Copy); all others get mode 2
            // (Download). right is false for incoming rows, so the remove entry stays hidden.
            viewHolder.imgOptionMenu.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (arrayList.get(position).getMessageType().equals("4") || arrayList.get(position).getMessageType().equals("1")) {
                                showingPopUp(v, viewHolder.imgOptionMenu, 1, position, arrayList.get(position).getMessageType(), false);
                            } else {
                                showingPopUp(v, viewHolder.imgOptionMenu, 2, position, arrayList.get(position).getMessageType(), false);
                            }

                        }
                    }
            );


            // A tap on the retry area starts the shared rotation on this row's retry icon.
            viewHolder.rlLinkRetryContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // 10000 ms at a linear rate turns the icon 18 degrees per second until
                            // it reaches 180.
                            rotate.setDuration(10000);
                            rotate.setInterpolator(new LinearInterpolator());
                            viewHolder.imgLinkRetry.startAnimation(rotate);

                        }
                    }
            );

            // Opens the first URL found in the message with an ACTION_VIEW intent, then shows the
            // option icon.
            viewHolder.rlLinkItemContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // get(0) requires the message text to contain at least one URL that
                            // extractMessageUrls recognises.
                            String url = MessageUtils.extractMessageUrls(message).get(0);

                            // getLinkTitle must not be null. Each branch below, including the
                            // video-address pattern test, starts a view intent for the same url.
                            if (!arrayList.get(position).getLinkTitle().isEmpty()) {
                                if (url.matches("https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*")) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    context.startActivity(i);
                                } else {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    context.startActivity(i);
                                }

                            } else {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                context.startActivity(i);
                            }
                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                        }
                    }
            );

        } else {
            // Outgoing messages. No seen update is sent from this side; instead, the tick icon
            // reflects the stored seen flag.
            RightChatViewHolder viewHolder = (RightChatViewHolder) holder;

            // The constant checked on the incoming side gets no special rendering here, only plain
            // text plus Linkify.
            viewHolder.tvMessage.setText(message);

            Linkify.addLinks(viewHolder.tvMessage, Linkify.ALL);
            long epochTime = Tools.timestampToEpochSeconds(arrayList.get(position).getTimePosted());
            epochTime *= 1000;//to making epoch millis
            viewHolder.tvMessageTime.setText(MessageUtils.getMessageDeliveryAndReceiveTime(epochTime));

            if (messageType != null) {
                // Same numeric deletedBy rule as on the incoming side.
                if ((Integer.parseInt(arrayList.get(position).getDeletedBy())) == 0) {
                    viewHolder.detetedText.setVisibility(View.GONE);
                    // The time and the option icon are made visible before the switch, so a row
                    // recycled from a deleted message gets them back.
                    viewHolder.tvMessageTime.setVisibility(View.VISIBLE);
                    viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                    switch (messageType) {
                        case "1":
                            viewHolder.tvMessage.setVisibility(View.VISIBLE);
                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                            viewHolder.cvImagePortraitContainer.setVisibility(View.GONE);
                            viewHolder.cvImageLandscapeContainer.setVisibility(View.GONE);
                            viewHolder.cvDocContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoLandContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoPortContainer.setVisibility(View.GONE);
                            viewHolder.llLinkContainer.setVisibility(View.GONE);
                            viewHolder.report.setVisibility(View.GONE);
                            break;
                        case "2":
                            if (orientationHint.equals("H")) {
                                viewHolder.cvImageLandscapeContainer.setVisibility(View.VISIBLE);
                                viewHolder.cvImagePortraitContainer.setVisibility(View.GONE);
                            } else {
                                viewHolder.cvImagePortraitContainer.setVisibility(View.VISIBLE);
                                viewHolder.cvImageLandscapeContainer.setVisibility(View.GONE);
                            }
                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                            viewHolder.tvMessage.setVisibility(View.GONE);
                            viewHolder.cvDocContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoLandContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoPortContainer.setVisibility(View.GONE);
                            viewHolder.llLinkContainer.setVisibility(View.GONE);
                            viewHolder.report.setVisibility(View.GONE);

                            // An uploaded image shows clean. An image that is not uploaded gets
                            // the blur drawable as a foreground overlay, and only on the landscape
                            // view.
                            if(arrayList.get(position).isUpload()) {
                                viewHolder.imageLandscapeMessage.setForeground(null);
                            } else {
                                viewHolder.imageLandscapeMessage.setForeground(context.getDrawable(R.drawable.effect_blur));
                            }
                            break;
                        case "3":
                            if (orientationHint.equals("H")) {
                                viewHolder.cvVideoLandContainer.setVisibility(View.VISIBLE);
                                viewHolder.cvVideoPortContainer.setVisibility(View.GONE);
                            } else {
                                viewHolder.cvVideoLandContainer.setVisibility(View.GONE);
                                viewHolder.cvVideoPortContainer.setVisibility(View.VISIBLE);
                            }
                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                            viewHolder.cvDocContainer.setVisibility(View.GONE);
                            viewHolder.cvImagePortraitContainer.setVisibility(View.GONE);
                            viewHolder.cvImageLandscapeContainer.setVisibility(View.GONE);
                            viewHolder.tvMessage.setVisibility(View.GONE);
                            viewHolder.llLinkContainer.setVisibility(View.GONE);
                            viewHolder.report.setVisibility(View.GONE);

                            break;

                        // The outgoing link preview is filled inline, because setLinkInfo accepts
                        // only the incoming holder. The retry area is hidden and the preview item
                        // is shown.
                        case "4":
                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                            viewHolder.rlLinkItemContainer.setVisibility(View.VISIBLE);
                            viewHolder.llLinkContainer.setVisibility(View.VISIBLE);
                            viewHolder.rlLinkRetryContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoLandContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoPortContainer.setVisibility(View.GONE);
                            viewHolder.cvDocContainer.setVisibility(View.GONE);
                            viewHolder.cvImagePortraitContainer.setVisibility(View.GONE);
                            viewHolder.cvImageLandscapeContainer.setVisibility(View.GONE);
                            viewHolder.tvMessage.setVisibility(View.GONE);
                            viewHolder.report.setVisibility(View.GONE);
                            if (message.isEmpty()) {
                                viewHolder.linkText.setVisibility(View.GONE);
                            } else {
                                viewHolder.linkText.setVisibility(View.VISIBLE);
                                viewHolder.linkText.setText(Tools.underLine_url(message, context));
                                viewHolder.linkText.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            viewHolder.tvLinkMessage.setText(message);
                            viewHolder.tvLinkDescription.setText(arrayList.get(position).getLinkDesc());
                            viewHolder.tvBaseUrl.setText(arrayList.get(position).getLinkTitle());
                            // A blank title or description (after trim) hides its text view, so
                            // the card has no empty line. Both getters must return non-null
                            // values.
                            if (arrayList.get(position).getLinkTitle().trim().isEmpty()){
                                viewHolder.tvBaseUrl.setVisibility(View.GONE);
                            } else {
                                viewHolder.tvBaseUrl.setVisibility(View.VISIBLE);
                            }
                            if (arrayList.get(position).getLinkDesc().trim().isEmpty()) {
                                viewHolder.tvLinkDescription.setVisibility(View.GONE);
                            } else {
                                viewHolder.tvLinkDescription.setVisibility(View.VISIBLE);
                            }
                            // The preview image loads from the link image field without the media
                            // host prefix, with the photo drawable as both placeholder and error
                            // image.
                            Glide.with(App.getAppContext()).load(arrayList.get(position).getLinkImage()).placeholder(R.drawable.photo).error(R.drawable.photo).into(viewHolder.imgLinkImage);

                            break;

                        case "5":
                        case "6":
                        case "7":

                            // Document card for types 5 to 7. Unlike the incoming side, the option
                            // icon was already made visible before the switch.
                            viewHolder.cvDocContainer.setVisibility(View.VISIBLE);
                            viewHolder.tvDocName.setText(MessageUtils.fileNameSizeCheck(originalName));
                            viewHolder.llLinkContainer.setVisibility(View.GONE);
                            viewHolder.cvImagePortraitContainer.setVisibility(View.GONE);
                            viewHolder.cvImageLandscapeContainer.setVisibility(View.GONE);
                            viewHolder.tvMessage.setVisibility(View.GONE);
                            viewHolder.cvVideoLandContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoPortContainer.setVisibility(View.GONE);
                            viewHolder.report.setVisibility(View.GONE);

                            break;
                        // Report message on the outgoing side. The option icon stays visible, and
                        // popup mode 2 hides its Download entry for type "8".
                        case "8":
                            viewHolder.cvDocContainer.setVisibility(View.GONE);
                            viewHolder.tvDocName.setText(MessageUtils.fileNameSizeCheck(originalName));
                            viewHolder.llLinkContainer.setVisibility(View.GONE);
                            viewHolder.cvImagePortraitContainer.setVisibility(View.GONE);
                            viewHolder.cvImageLandscapeContainer.setVisibility(View.GONE);
                            viewHolder.tvMessage.setVisibility(View.GONE);
                            viewHolder.cvVideoLandContainer.setVisibility(View.GONE);
                            viewHolder.cvVideoPortContainer.setVisibility(View.GONE);
                            viewHolder.report.setVisibility(View.VISIBLE);
                            setReportLayout(arrayList.get(position), viewHolder.reportText);

                            viewHolder.reportMsg.setText(message);

                            break;
                    }
                } else {
                    viewHolder.tvMessage.setVisibility(View.GONE);
                    viewHolder.imgOptionMenu.setVisibility(View.GONE);
                    viewHolder.cvImagePortraitContainer.setVisibility(View.GONE);
                    viewHolder.cvImageLandscapeContainer.setVisibility(View.GONE);
                    viewHolder.cvVideoLandContainer.setVisibility(View.GONE);
                    viewHolder.cvVideoPortContainer.setVisibility(View.GONE);
                    viewHolder.cvDocContainer.setVisibility(View.GONE);
                    viewHolder.llLinkContainer.setVisibility(View.GONE);
                    viewHolder.detetedText.setVisibility(View.VISIBLE);
                    viewHolder.tvMessageTime.setVisibility(View.VISIBLE);
                    viewHolder.imgOptionMenu.setVisibility(View.GONE);
                    viewHolder.report.setVisibility(View.GONE);
                }
            }

            // Same date-header rule as on the incoming side.
            if (arrayList.get(position).getMessageGroupByDate() != null
                    && !arrayList.get(position).getMessageGroupByDate().equals("0")) {

                viewHolder.llInitDateContainer.setVisibility(View.VISIBLE);
                viewHolder.initDate.setText(arrayList.get(position).getMessageGroupByDate());
                groupByDateInfo = viewHolder.initDate.getText().toString();
            } else {
                viewHolder.llInitDateContainer.setVisibility(View.GONE);
            }
            // On this side the photo drawable is the error image for every view, the video views
            // included.
            if (!Tools.isNullOrEmpty(fileName)) {

                Glide.with(App.getAppContext()).load(arrayList.get(position).isUpload() ? "https://media-cdn.example/public/" + fileName : fileName).placeholder(R.drawable.effect_blur).error(R.drawable.photo).fitCenter().into(viewHolder.imageLandscapeMessage);
                Glide.with(App.getAppContext()).load(arrayList.get(position).isUpload() ? "https://media-cdn.example/public/" + fileName : fileName).placeholder(R.drawable.effect_blur).error(R.drawable.photo).fitCenter().into(viewHolder.imagePortraitMessage);

                if (!Tools.isNull(thumb)) {
                    Glide.with(App.getAppContext()).load(arrayList.get(position).isUpload() ? "https://media-cdn.example/public/" + thumb : thumb).placeholder(R.drawable.effect_blur).error(R.drawable.photo).fitCenter().into(viewHolder.imageVideoPortMessage);
                }
                Glide.with(App.getAppContext()).load(arrayList.get(position).isUpload() ? "https://media-cdn.example/public/" + fileName : fileName).placeholder(R.drawable.effect_blur).error(R.drawable.photo).fitCenter().into(viewHolder.imageVideoLandMessage);

            }

            // A seen flag of "1" selects the coloured tick; any other value selects the plain
            // tick.
            if (arrayList.get(position).getSeen().equals("1")) {
                viewHolder.imgMessageSeen.setImageResource(R.drawable.ic_done_color_icon);
            } else {
                viewHolder.imgMessageSeen.setImageResource(R.drawable.ic_done_icon);
            }


            viewHolder.tvMessage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyItemChanged(seenPosition);
                            if (seenPosition == position) {
                                seenPosition = -1;
                            } else {
                                seenPosition = position;
                            }

                        }
                    }
            );

            viewHolder.itemView.setClickable(false);
            // Builds the same delivered/seen summary as on the incoming side and hides it after
            // the same delay.
            viewHolder.tvMessageTime.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                            long postedTimeEpoch = Tools.timestampToEpochSeconds(arrayList.get(position).getTimePosted()) * 1000L;
                            long seenTimeEpoch = Tools.timestampToEpochSeconds(arrayList.get(position).getTimeSeen()) * 1000L;
                            String seenTime;
                            if(seenTimeEpoch == 0L) {
                                seenTime = "";
                            } else {
                                seenTime = MessageUtils.getMessageDeliveryAndSeenTime(seenTimeEpoch);
                            }
                            String deliveredTime = MessageUtils.getMessageDeliveryAndSeenTime(postedTimeEpoch);
                            SpannableString deliveredOnText = new SpannableString("Delivered on: ");
                            deliveredOnText.setSpan(new StyleSpan(Typeface.BOLD), 0, deliveredOnText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            stringBuilder.append(deliveredOnText);
                            stringBuilder.append(deliveredTime);
                            if(!seenTime.isEmpty()) {
                                stringBuilder.append("\n");
                                SpannableString seenOnText = new SpannableString("Seen on: ");
                                seenOnText.setSpan(new StyleSpan(Typeface.BOLD), 0, seenOnText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                stringBuilder.append(seenOnText);
                                stringBuilder.append(seenTime);
                            }
                            viewHolder.rlDeliveryTimeDateContainer.setVisibility(View.VISIBLE);
                            viewHolder.tvDeliverySeenContainer.setText(stringBuilder);
                            showDeliveryTimeDate(viewHolder.rlDeliveryTimeDateContainer);

                        }
                    }
            );

            viewHolder.tvMessage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                        }
                    }
            );

            viewHolder.llLinkContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                        }
                    }
            );

            // Same media-tap rule as on the incoming side: the listener gets the bind-time
            // position and a fresh empty User.
            viewHolder.cvImageLandscapeContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.mediaClickListener(position, arrayList.get(position), new User());
                        }
                    }
            );

            viewHolder.cvImagePortraitContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.mediaClickListener(position, arrayList.get(position), new User());
                        }
                    }
            );

            // As on the incoming side, a document tap only reveals the option icon.
            viewHolder.cvDocContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);
                        }
                    }
            );


            viewHolder.cvVideoLandContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.mediaClickListener(position, arrayList.get(position), new User());

                        }
                    }
            );

            viewHolder.cvVideoPortContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.mediaClickListener(position, arrayList.get(position), new User());

                        }
                    }
            );

            // Outgoing rows pass right = true, which is what makes the remove entry visible in the
            // popup.
            viewHolder.imgOptionMenu.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (arrayList.get(position).getMessageType().equals("4") || arrayList.get(position).getMessageType().equals("1")) {
                                showingPopUp(v, viewHolder.imgOptionMenu, 1, position, arrayList.get(position).getMessageType(), true);
                            } else {
                                showingPopUp(v, viewHolder.imgOptionMenu, 2, position, arrayList.get(position).getMessageType(), true);
                            }
                        }
                    }
            );

            // Same shared rotation as on the incoming side, applied to this row's retry icon.
            viewHolder.rlLinkRetryContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            rotate.setDuration(10000);
                            rotate.setInterpolator(new LinearInterpolator());
                            viewHolder.imgLinkRetry.startAnimation(rotate);

                        }
                    }
            );

            // Unlike the incoming handler, this one shows the option icon before the intent
            // starts.
            viewHolder.rlLinkItemContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewHolder.imgOptionMenu.setVisibility(View.VISIBLE);

                            // Same precondition as on the incoming side: the text must contain at
                            // least one recognisable URL.
                            String url = MessageUtils.extractMessageUrls(message).get(0);
                            if (!arrayList.get(position).getLinkTitle().isEmpty()) {
                                if (url.matches("https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*")) {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    context.startActivity(i);

                                } else {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    context.startActivity(i);
                                }

                            } else {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                context.startActivity(i);

                            }
                        }
                    }
            );
        }

    }

    /**
     * Looks up the sender's first name, last name and user name by fromUserId; ReportUserRunnable
     * renders the result on the UI thread. Errors are discarded, which leaves reportText as it
     * was.
     */
    private void setReportLayout(Messages messages, TextView reportText) {

        HashMap<String, String> value = new HashMap<>();
        value.put("id", messages.getFromUserId());

        // The first argument names the configured Amplify API. With String as the response class,
        // the raw JSON reaches ReportUserRunnable as a String.
        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest(
                        "query MyQuery($id: ID!) {" +
                                "  getUser(id: $id) {" +
                                "    firstName" +
                                "    lastName" +
                                "    userName" +
                                "    id" +
                                "  }" +
                                "}",
                        value,
                        String.class,
                        new GsonVariablesSerializer()
                ),
                response -> ThreadUtils.runOnUiThread(new ReportUserRunnable(this, response, reportText, messages)),
                error -> {
                }
        );


    }

    /**
     * Sends the current UTC time as seenOnTime for one message. The result and any error are both
     * discarded. Because the caller has already flipped the local flag, a failed update is not
     * retried by later binds.
     */
    private void update_message_seen_status(Messages messages) {
        if (messages.getSeen().equals("0")) {
            // The pattern ends in a literal 'Z', so the formatter is set to UTC for the text to be
            // a true UTC time. Milliseconds print as three digits: 5 s and 7 ms past a minute
            // gives ":05.007Z".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String seenTime = sdf.format(Calendar.getInstance().getTime());

            HashMap<String,String> value = new HashMap<>();
            value.put("id",messages.getId());
            value.put("seenOnTime",seenTime);

            // mutate sends the update. The selection set only shapes a response that is ignored.
            Amplify.API.mutate(
                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    new SimpleGraphQLRequest(
                            "mutation MyMutation($id: ID!, $seenOnTime: AWSDateTime) {" +
                                    "  updateMessage(input: {id: $id, seenOnTime: $seenOnTime}) {" +
                                    "     chatContentType " +
                                    "     chatRoomID " +
                                    "     createdAt " +
                                    "     deliveredOnTime " +
                                    "     forwardCaption " +
                                    "     id " +
                                    "     isDeleted " +
                                    "     isForwardMessage " +
                                    "     isNotificationSeen " +
                                    "     linkDescription " +
                                    "     linkTitle " +
                                    "     linkUrl " +
                                    "     message " +
                                    "     owner " +
                                    "     messageOwner " +
                                    "     pictureMeta " +
                                    "     pictureMetas {" +
                                    "        items {" +
                                    "            id " +
                                    "           imagekey " +
                                    "       }" +
                                    "        nextToken" +
                                    "      }" +
                                    "      receiverID " +
                                    "     reportCommentID " +
                                    "     reportGroupID " +
                                    "     reportPostID " +
                                    "     reportProfileID " +
                                    "     seenOnTime " +
                                    "     senderID " +
                                    "     updatedAt " +
                                    "  }" +
                                    "}",
                            value,
                            String.class,
                            new GsonVariablesSerializer()
                    ),
                    response -> {
                    },
                    error -> {

                    }
            );

        }
    }

    /**
     * Fills the incoming link preview. The retry area ends up hidden, the preview item visible and
     * the plain URL view hidden; then the title, description and image are filled, with blank
     * title or description views hidden.
     */
    private void setLinkInfo(LeftChatViewHolder viewHolder, Messages messages) {
        viewHolder.rlLinkRetryContainer.setVisibility(View.VISIBLE);
        viewHolder.rlLinkItemContainer.setVisibility(View.VISIBLE);
        viewHolder.rlLinkRetryContainer.setVisibility(View.GONE);
        viewHolder.tvUrl.setVisibility(View.GONE);

        viewHolder.tvLinkMessage.setText(messages.getContent());
        viewHolder.tvLinkDescription.setText(messages.getLinkDesc());
        viewHolder.tvBaseUrl.setText(messages.getLinkTitle());
        if (messages.getLinkTitle().trim().isEmpty()){
            viewHolder.tvBaseUrl.setVisibility(View.GONE);
        } else {
            viewHolder.tvBaseUrl.setVisibility(View.VISIBLE);
        }
        if (messages.getLinkDesc().trim().isEmpty()) {
            viewHolder.tvLinkDescription.setVisibility(View.GONE);
        } else {
            viewHolder.tvLinkDescription.setVisibility(View.VISIBLE);
        }

        Glide.with(App.getAppContext()).load(messages.getLinkImage()).placeholder(R.drawable.photo).error(R.drawable.photo).into(viewHolder.imgLinkImage);

    }

    /**
     * Parses the message as HTML with Textoo so its anchor becomes a link. Every link tap inside
     * it calls a Tools helper with the activity, and the handler returns true.
     */
    private void startLearningHowToLikerWorks(TextView tvMessage, String learnHowToLikerWorks) {
        // The movement method must be set for the link spans to receive taps.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(Textoo.config(learnHowToLikerWorks)
                .parseHtml()
                .addLinksHandler(new LinksHandler() {
                    @Override
                    public boolean onClick(View view, String url) {
                        Tools.howLikerWorks(context);
                        return true;
                    }
                })
                .apply());
    }

    /**
     * Counts every stored message, deleted ones included, because deletion only changes a field of
     * the item.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Items whose fromUserId equals userId exactly use RIGHT_CHAT; everything else, including an
     * id that differs only in case, uses LEFT_CHAT. fromUserId must not be null.
     */
    @Override
    public int getItemViewType(int position) {
        if (arrayList.get(position).getFromUserId().equals(userId)) {
            return RIGHT_CHAT;
        } else {
            return LEFT_CHAT;
        }

    }

    /**
     * Holds the incoming layout's views, looked up once for each inflated row; bind then only
     * toggles and fills them.
     */
    public class LeftChatViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llInitDateContainer;
        TextView initDate;
        TextView tvMessage;
        CardView cvVideoLandContainer;
        CardView cvVideoPortContainer;
        ImageView imageVideoLandMessage;
        ImageView imageVideoPortMessage;
        LinearLayout llLinkContainer;
        TextView tvLinkMessage;
        TextView tvUrl;
        TextView tvLinkDescription;
        TextView tvBaseUrl;
        ImageView imgLinkImage;
        RelativeLayout rlLinkItemContainer;
        RelativeLayout rlLinkRetryContainer;
        ImageView imgLinkRetry;
        TextView linkText;
        CardView cvDocContainer;
        TextView tvDocName;
        CardView cvImagePortraitContainer;
        CardView cvImageLandscapeContainer;
        ImageView imageLandscapeMessage;
        ImageView imagePortraitMessage;
        LinearLayout llMessageSeenContainer;
        TextView tvMessageTime;
        ImageView imgMessageSeen;
        RelativeLayout rlDeliveryTimeDateContainer;
        TextView tvDeliveryTimeDate;
        TextView tvDeliverySeenContainer;
        LinearLayout llDeliveryErrorContainer;
        ImageView imgOptionMenu;
        LinearLayout report;
        TextView reportText, reportMsg;
        TextView detetedText;

        public LeftChatViewHolder(@NonNull View itemView) {
            super(itemView);
            llInitDateContainer = itemView.findViewById(R.id.ll_init_dateTime);
            initDate = itemView.findViewById(R.id.tv_init_date);
            tvMessage = itemView.findViewById(R.id.message);
            cvVideoLandContainer = itemView.findViewById(R.id.cv_video_land_container);
            cvVideoPortContainer = itemView.findViewById(R.id.cv_video_port_container);
            imageVideoLandMessage = itemView.findViewById(R.id.vdo_land_message);
            imageVideoPortMessage = itemView.findViewById(R.id.vdo_port_message);
            llLinkContainer = itemView.findViewById(R.id.ll_link_container);
            tvLinkMessage = itemView.findViewById(R.id.link_text);
            tvUrl = itemView.findViewById(R.id.link);
            tvLinkDescription = itemView.findViewById(R.id.link_desc);
            tvBaseUrl = itemView.findViewById(R.id.link_name);
            imgLinkImage = itemView.findViewById(R.id.link_image);
            rlLinkItemContainer = itemView.findViewById(R.id.rl_link_item);
            rlLinkRetryContainer = itemView.findViewById(R.id.rl_link_error);
            imgLinkRetry = itemView.findViewById(R.id.img_retry);
            linkText = itemView.findViewById(R.id.link_text_message);
            cvDocContainer = itemView.findViewById(R.id.cv_doc_container);
            tvDocName = itemView.findViewById(R.id.tvInfoFileName);
            cvImagePortraitContainer = itemView.findViewById(R.id.cv_port_img_container);
            cvImageLandscapeContainer = itemView.findViewById(R.id.cv_land_img_container);
            imageLandscapeMessage = itemView.findViewById(R.id.img_land_message);
            imagePortraitMessage = itemView.findViewById(R.id.img_port_message);
            llMessageSeenContainer = itemView.findViewById(R.id.ll_message_seen_container);
            tvMessageTime = itemView.findViewById(R.id.message_time);
            imgMessageSeen = itemView.findViewById(R.id.img_seen);
            rlDeliveryTimeDateContainer = itemView.findViewById(R.id.rl_delivery_container);
            tvDeliveryTimeDate = itemView.findViewById(R.id.txt_deliveryTimeDate);
            tvDeliverySeenContainer = itemView.findViewById(R.id.txt_deliveryContainer);
            llDeliveryErrorContainer = itemView.findViewById(R.id.ll_delivery_failed_container);
            imgOptionMenu = itemView.findViewById(R.id.img_option_menu);
            report = itemView.findViewById(R.id.ll_report_container);
            reportText = itemView.findViewById(R.id.report_text);
            reportMsg = itemView.findViewById(R.id.report_message);
            detetedText = itemView.findViewById(R.id.deleted_text);
        }
    }

    /**
     * Outgoing counterpart of LeftChatViewHolder, looked up from the right layout, with one extra
     * preview text field.
     */
    public class RightChatViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llInitDateContainer;
        TextView initDate;
        TextView tvMessage;
        CardView cvVideoLandContainer;
        CardView cvVideoPortContainer;
        ImageView imageVideoLandMessage;
        ImageView imageVideoPortMessage;
        LinearLayout llLinkContainer;
        TextView tvLinkMessage;
        TextView tvLinkTextForPreview;
        TextView tvLinkDescription;
        TextView tvBaseUrl;
        ImageView imgLinkImage;
        RelativeLayout rlLinkItemContainer;
        RelativeLayout rlLinkRetryContainer;
        ImageView imgLinkRetry;
        TextView linkText;
        CardView cvDocContainer;
        TextView tvDocName;
        CardView cvImagePortraitContainer;
        CardView cvImageLandscapeContainer;
        ImageView imageLandscapeMessage;
        ImageView imagePortraitMessage;
        LinearLayout llMessageSeenContainer;
        TextView tvMessageTime;
        ImageView imgMessageSeen;
        RelativeLayout rlDeliveryTimeDateContainer;
        TextView tvDeliveryTimeDate;
        TextView tvDeliverySeenContainer;
        LinearLayout llDeliveryErrorContainer;
        ImageView imgOptionMenu;
        LinearLayout report;
        TextView reportText, reportMsg;
        TextView detetedText;


        public RightChatViewHolder(@NonNull View itemView) {
            super(itemView);
            llInitDateContainer = itemView.findViewById(R.id.ll_init_dateTime);
            initDate = itemView.findViewById(R.id.tv_init_date);
            tvMessage = itemView.findViewById(R.id.message);
            cvVideoLandContainer = itemView.findViewById(R.id.cv_video_land_container);
            cvVideoPortContainer = itemView.findViewById(R.id.cv_video_port_container);
            imageVideoLandMessage = itemView.findViewById(R.id.vdo_land_message);
            imageVideoPortMessage = itemView.findViewById(R.id.vdo_port_message);
            llLinkContainer = itemView.findViewById(R.id.ll_link_container);
            tvLinkMessage = itemView.findViewById(R.id.link_text);
            tvLinkTextForPreview = itemView.findViewById(R.id.link_name);
            tvLinkDescription = itemView.findViewById(R.id.link_desc);
            tvBaseUrl = itemView.findViewById(R.id.link_name);
            imgLinkImage = itemView.findViewById(R.id.link_image);
            rlLinkItemContainer = itemView.findViewById(R.id.rl_link_item);
            rlLinkRetryContainer = itemView.findViewById(R.id.rl_link_error);
            imgLinkRetry = itemView.findViewById(R.id.img_retry);
            linkText = itemView.findViewById(R.id.link_text_message);
            cvDocContainer = itemView.findViewById(R.id.cv_doc_container);
            tvDocName = itemView.findViewById(R.id.tvInfoFileName);
            cvImagePortraitContainer = itemView.findViewById(R.id.cv_port_img_container);
            cvImageLandscapeContainer = itemView.findViewById(R.id.cv_land_img_container);
            imageLandscapeMessage = itemView.findViewById(R.id.img_land_message);
            imagePortraitMessage = itemView.findViewById(R.id.img_port_message);
            llMessageSeenContainer = itemView.findViewById(R.id.ll_message_seen_container);
            tvMessageTime = itemView.findViewById(R.id.message_time);
            imgMessageSeen = itemView.findViewById(R.id.img_seen);
            rlDeliveryTimeDateContainer = itemView.findViewById(R.id.rl_delivery_container);
            tvDeliveryTimeDate = itemView.findViewById(R.id.txt_deliveryTimeDate);
            tvDeliverySeenContainer = itemView.findViewById(R.id.txt_deliveryTimeDate);
            llDeliveryErrorContainer = itemView.findViewById(R.id.ll_delivery_failed_container);
            imgOptionMenu = itemView.findViewById(R.id.img_option_menu);
            report = itemView.findViewById(R.id.ll_report_container);
            reportText = itemView.findViewById(R.id.report_text);
            reportMsg = itemView.findViewById(R.id.report_message);
            detetedText = itemView.findViewById(R.id.deleted_text);
        }
    }


    /**
     * Appends a page at the end and redraws every row. Existing positions, including those
     * captured by listeners, keep pointing to the same items.
     */
    public void addPagingData(ArrayList<Messages> msgArrayList) {
        arrayList.addAll(msgArrayList);
        notifyDataSetChanged();
    }

    /**
     * Shows a seen indicator for the last message only when the current user sent it: the user's
     * photo once it is seen, the sent icon otherwise. An empty list or an incoming last message
     * hides the indicator. The method ends by redrawing every row.
     */
    public void seenStatusChange(ImageView ivSeenStatus, String userPhoto) {

        if (arrayList.size() > 0) {
            if (arrayList.get(arrayList.size() - 1).getFromUserId().equals(userId)) {
                ivSeenStatus.setVisibility(View.VISIBLE);
                // Glide shows the sent icon while the photo loads and the profile drawable if
                // loading fails.
                if (arrayList.get(arrayList.size() - 1).getSeen().equals("1")) {
                    Glide.with(App.getAppContext()).load(userPhoto).placeholder(R.drawable.ic_sent_24dp).error(R.drawable.profile).fitCenter().into(ivSeenStatus);
                } else {
                    ivSeenStatus.setImageResource(R.drawable.ic_sent_24dp);
                }
            } else {

                ivSeenStatus.setVisibility(View.GONE);
            }
        } else {

            ivSeenStatus.setVisibility(View.GONE);
        }

        notifyDataSetChanged();

    }

    /**
     * Hides the given panel 4 seconds after the call. Each call starts its own thread, so two taps
     * within 4 s schedule two hides, and the panel disappears 4 s after the first tap.
     */
    public void showDeliveryTimeDate(final RelativeLayout relativeLayout) {
        // Hide the delivery/seen info again after a few seconds
        new Thread() {
            @Override
            public void run() {
                try {
                    // An interrupt cuts the wait short and the panel hides early; the exception is
                    // otherwise ignored.
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                }

                // View changes must happen on the UI thread, so the hide is posted back through
                // the Activity.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        relativeLayout.setVisibility(View.GONE);
                    }
                });
            }
        }.start();
    }

    /**
     * Builds and shows the option menu for one row, and the retry entry is hidden in every mode.
     * check chooses the mode: 0 shows copy only, 1 labels the copy entry Copy, and 2 labels it
     * Download. right decides whether remove shows. Picking copy or remove also hides cross, the
     * row's option icon.
     */
    public void showingPopUp(View v, ImageView cross, int check, int position, String msgType, boolean right) {
        popup = new PopupMenu(context, v);
        popup.getMenuInflater().inflate(R.menu.reciver_message_option, popup.getMenu());
        popup.show();
        // Remove is offered only on the user's own messages; mode 0 hides it again regardless.
        popup.getMenu().findItem(R.id.remove).setVisible(right);
        // Mode 0 handles only the copy entry; any other item just closes the menu.
        if (check == 0) {
            MenuItem Retry = popup.getMenu().findItem(R.id.retry);
            MenuItem Remove = popup.getMenu().findItem(R.id.remove);
            Retry.setVisible(false);
            Remove.setVisible(false);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.copy) {
                        cross.setVisibility(View.GONE);
                        copyMessageIntoClipBoard(position, msgType);
                    }
                    return true;
                }
            });
        } else if (check == 1) {

            MenuItem Retry = popup.getMenu().findItem(R.id.retry);
            MenuItem Download = popup.getMenu().findItem(R.id.copy);
            Retry.setVisible(false);
            Download.setTitle("Copy");
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {

                        case R.id.remove:
                            removeMessageDialog(position);
                            cross.setVisibility(View.GONE);

                            break;
                        case R.id.copy:
                            cross.setVisibility(View.GONE);
                            copyMessageIntoClipBoard(position, msgType);
                            break;

                        default:
                            break;
                    }
                    return true;
                }
            });
        } else if (check == 2) {

            MenuItem Retry = popup.getMenu().findItem(R.id.retry);
            MenuItem Download = popup.getMenu().findItem(R.id.copy);
            Retry.setVisible(false);
            Download.setTitle("Download");
            // For report messages the Download entry is hidden; remove still shows when right is
            // true.
            if (msgType.equalsIgnoreCase("8")) {
                Download.setVisible(false); //report download
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.remove:
                            removeMessageDialog(position);
                            cross.setVisibility(View.GONE);

                            break;
                        case R.id.copy:
                            cross.setVisibility(View.GONE);
                            copyMessageIntoClipBoard(position, msgType);
                            break;

                        default:
                            break;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Asks for confirmation in a shared dialog layout. Only Yes sends the removal, and both
     * buttons close the dialog.
     */
    public void removeMessageDialog(int position) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.common_dialog);
        TextView txtTitle = dialog.findViewById(R.id.txt_title);
        TextView btnYes = dialog.findViewById(R.id.btn_yes);
        TextView btnNo = dialog.findViewById(R.id.btn_no);
        txtTitle.setText("Are you sure that you want to remove this message?");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right away; the row changes only once the server replies.
                removeMessageFromServer(position);
                dialog.dismiss();

            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Marks the message deleted on the server by setting isDeleted to true for its id. A reply
     * runs DeleteMessageRunnable on the UI thread, which updates the row only if the reply carries
     * data; a transport error shows the failure toast. The position given here is reused when the
     * reply arrives.
     */
    public void removeMessageFromServer(int position) {

        HashMap<String, String> value = new HashMap<>();
        value.put("id", arrayList.get(position).getId());

        // The document is a mutation sent through API.query. The long selection set only shapes
        // the response, and its data is checked only for null.
        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest(
                        "mutation UpdateMessage($id: ID!) {" +
                                "  updateMessage(input: {id: $id, isDeleted: true}) {" +
                                "    id" +
                                "    chatRoomID" +
                                "    messageOwner" +
                                "    message" +
                                "    createdAt" +
                                "    updatedAt" +
                                "    isNotificationSeen" +
                                "    receiverID" +
                                "    senderID" +
                                "    pictureMeta" +
                                "    chatContentType" +
                                "    reportPostID" +
                                "    reportProfileID" +
                                "    reportGroupID" +
                                "    reportCommentID" +
                                "    linkTitle" +
                                "    linkDescription" +
                                "    linkUrl" +
                                "    isDeleted" +
                                "    seenOnTime" +
                                "    deliveredOnTime" +
                                "    isForwardMessage" +
                                "    forwardCaption" +
                                "    userInfo {" +
                                "      id" +
                                "      userName" +
                                "      owner" +
                                "      firstName" +
                                "      lastName" +
                                "      totalGoldStars" +
                                "      totalSilverStars" +
                                "      totalLikes" +
                                "      totalFollowers" +
                                "      totalFollowing" +
                                "      totalFriends" +
                                "      totalStars" +
                                "      totalComments" +
                                "      totalPhotos" +
                                "      isPreSignup" +
                                "      isTopCommenter" +
                                "    }" +
                                "    chatRoom {" +
                                "      id" +
                                "      owner" +
                                "      receiverID" +
                                "      chatRoomStatus" +
                                "      createdAt" +
                                "      compositKey" +
                                "      lastMessageAt" +
                                "      lastMessage" +
                                "      isNotificationSeen" +
                                "      isDetailsSeen" +
                                "      lastSender" +
                                "      blockByUser" +
                                "      updatedAt" +
                                "    }" +
                                "    owner" +
                                "    deliveryInfo {" +
                                "      nextToken" +
                                "    }" +
                                "    pictureMetas {" +
                                "      nextToken" +
                                "    }" +
                                "  }" +
                                "}",
                        value,
                        String.class,
                        new GsonVariablesSerializer()
                ),
                response -> ThreadUtils.runOnUiThread(new DeleteMessageRunnable(this, response, position)),
                error -> ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    /**
     * Type 1 copies the message text and type 4 the full link URL, each followed by a toast. Every
     * other type, unknown ones included, downloads the attached file from the media host prefix
     * plus its stored file name.
     */
    public void copyMessageIntoClipBoard(int position, String msgType) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // default sits before case "4" but is taken only when no label matches, so "4" still
        // reaches its own case.
        switch (msgType) {
            case "1":
                ClipData clip = ClipData.newPlainText("Copied", arrayList.get(position).getContent());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "copied", Toast.LENGTH_SHORT).show();
                break;
            case "2":
            case "3":
            case "6":
            case "5":
            default:
                // The stored file name serves both as the end of the download path and as the
                // saved file's name.
                MessageUtils.downloadFile(("https://media-cdn.example/public/"+arrayList.get(position).getLastFileFileName()), arrayList.get(position).getLastFileFileName(), context);
                break;
            case "4":
                // clip was declared under case "1". The switch body is one scope, so this case
                // assigns it without a new declaration.
                clip = ClipData.newPlainText("Copied", arrayList.get(position).getLinkFullUrl());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "copied", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * Replaces one item in place and redraws only that row; position must lie within the current
     * list size.
     */
    public void updateData(Messages message, int position) {
        arrayList.set(position , message);
        notifyItemChanged(position);
    }
}
