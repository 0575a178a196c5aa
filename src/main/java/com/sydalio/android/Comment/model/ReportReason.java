/*
 * Holds a list of Reason entries and two flags, is_followed and is_friends, which Gson fills from
 * JSON through @SerializedName and @Expose. The object also travels between Android components as
 * a Parcelable or a Serializable. writeToParcel writes the list, then isFriends, then isFollowed.
 * The Parcel constructor reads them back in that same order, so the two must always change
 * together.
 */
package com.sydalio.android.Comment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportReason implements Serializable, Parcelable {

@SerializedName("reason")
@Expose
private List<Reason> reason;

@SerializedName("is_followed")
@Expose
private boolean isFollowed;
@SerializedName("is_friends")
@Expose
private boolean isFriends;

public boolean isFollowed() {
return isFollowed;
}

public void setFollowed(boolean followed) {
isFollowed = followed;
}

public ReportReason() {
// Starts with an empty list, so getReason is non-null after this constructor until setReason or
// Gson puts a null in its place.
this.reason = new ArrayList<>();
}

protected ReportReason(Parcel in) {
reason = new ArrayList<Reason>();
in.readList(reason, Reason.class.getClassLoader());
// readValue returns the Boolean that writeValue boxed, and the cast unboxes it; reading in any
// other order than writeToParcel would mix up the two flags.
isFriends = (boolean) in.readValue(Boolean.class.getClassLoader());
isFollowed = (boolean) in.readValue(Boolean.class.getClassLoader());
}

private static final long serialVersionUID = -3534312064470004422L;

/**
* 
* @return
* The reason
*/
public List<Reason> getReason() {
return reason;
}

/**
* 
* @param reason
* The reason
*/
public void setReason(List<Reason> reason) {
this.reason = reason;
}




public boolean isIsFriends() {
return this.isFriends;
}

public void setIsFriends(boolean isFriends) {
this.isFriends = isFriends;
}


@Override
public void writeToParcel(Parcel dest, int flags) {
dest.writeList(reason);
dest.writeValue(isFriends);
dest.writeValue(isFollowed);
}

@SuppressWarnings("unused")
public static final Parcelable.Creator<ReportReason> CREATOR = new Parcelable.Creator<ReportReason>() {
@Override
public ReportReason createFromParcel(Parcel in) {
return new ReportReason(in);
}

@Override
public ReportReason[] newArray(int size) {
return new ReportReason[size];
}
};

@Override
public String toString() {
return "ReportReason{" +
"reason=" + reason +
", isFriends=" + isFriends +
", isFollowed=" + isFollowed +
'}';
}

@Override
public int describeContents() {
return 0;
}
}
