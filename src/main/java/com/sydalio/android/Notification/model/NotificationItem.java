/*
 * Wraps one notification's payload together with its per-row display settings, and parcels or
 * serializes them as a unit. The Parcel constructor and writeToParcel handle the same five fields
 * in the same order. The nested Data delegates to its own CREATOR and writeToParcel.
 */
package com.sydalio.android.Notification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * One notification row: text is the notification type, data its payload. actionText is the built
 * display text and is not parcelled. The loader row has viewType "friends".
 */
public class NotificationItem implements Serializable, Parcelable {
    private final static long serialVersionUID = 1596296639294494429L;
    private String text;
    private Data data;
    /**
     * transient also keeps this out of Java serialization, so after either kind of round trip it
     * is null until set again.
     */
    private transient SpannableStringBuilder actionText;
    /**
     * Field initializers run before the constructor body, so a row made with the no-arg
     * constructor is "notification", while an unparcelled row takes the stored value.
     */
    private String viewType = "notification";
    private String itemType;
    private boolean timeVisibility;

    public NotificationItem() {
    }

    protected NotificationItem(Parcel in) {
        text = (String) in.readValue(String.class.getClassLoader());
        // Data was written as a Parcelable with its class name, so its loader is passed here to
        // find Data's CREATOR.
        data = (Data) in.readValue(Data.class.getClassLoader());
        viewType = (String) in.readValue(String.class.getClassLoader());
        itemType = (String) in.readValue(String.class.getClassLoader());
        // Read as a Boolean and unboxed, matching the autoboxed write.
        timeVisibility = (Boolean) in.readValue(boolean.class.getClassLoader());
    }

    public static final Creator<NotificationItem> CREATOR = new Creator<NotificationItem>() {
        @Override
        public NotificationItem createFromParcel(Parcel in) {
            return new NotificationItem(in);
        }

        @Override
        public NotificationItem[] newArray(int size) {
            return new NotificationItem[size];
        }
    };

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public SpannableStringBuilder getActionText() {
        return actionText;
    }

    public void setActionText(SpannableStringBuilder actionText) {
        this.actionText = actionText;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public boolean isTimeVisibility() {
        return timeVisibility;
    }

    public void setTimeVisibility(boolean timeVisibility) {
        this.timeVisibility = timeVisibility;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly.
        dest.writeValue(text);
        dest.writeValue(data);
        dest.writeValue(viewType);
        dest.writeValue(itemType);
        dest.writeValue(timeVisibility);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
