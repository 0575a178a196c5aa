/*
 * Binds each Email to a row with the address, a status label and a privacy icon. Only when a
 * listener is given does it show remove and resend-verification actions on the secondary address.
 * The list is held by reference, so whoever changes it must notify the adapter. Callbacks receive
 * the Email and its current adapter position.
 */
package com.sydalio.android.Profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Profile.model.Email;
import com.sydalio.android.Profile.service.EmailModificationListener;
import com.sydalio.android.R;

import java.util.List;

/**
 * E-mail rows of the About section: the primary address (slot "1") and the secondary one (slot
 * "2"). With a listener (the owner's edit dialog) the secondary row can be removed and, while
 * unverified, its verification resent; without one the rows are read-only.
 */
public class AddEmailAdapter extends RecyclerView.Adapter<AddEmailAdapter.ViewHolder> {
    private final Context context;
    private final List<Email> emails;
    /**
     * A null listener makes every row read-only: the action views stay GONE, so the click handlers
     * set on them regardless receive no taps.
     */
    private final EmailModificationListener listener;

    public AddEmailAdapter(Context context, List<Email> emails, EmailModificationListener listener) {
        this.context = context;
        this.emails = emails;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.add_email_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Email email = emails.get(position);
        // A verification flag of "1", or "true" in any case, counts as verified; null or any other
        // value does not.
        boolean verified = "1".equals(email.getIsVerified()) || "true".equalsIgnoreCase(email.getIsVerified());
        boolean secondary = "2".equals(email.getSlot());
        holder.tvEmailAddress.setText(email.getEmail());
        // Any slot other than "2", null included, is labelled Primary whatever its verification; a
        // slot "2" address reads Verified or Not verified.
        holder.tvEmailStatus.setText(!secondary ? "Primary" : verified ? "Verified" : "Not verified");
        holder.imgEmailPrivacy.setImageResource(AddPhoneAdapter.privacyIcon(email.getPermissionType()));
        // Resend shows only for an unverified secondary address when there is a listener; remove
        // shows for any secondary address when there is a listener.
        holder.tvEmailResend.setVisibility(listener != null && secondary && !verified ? View.VISIBLE : View.GONE);
        holder.imgEmailRemove.setVisibility(listener != null && secondary ? View.VISIBLE : View.GONE);
        // getAdapterPosition is read at click time, so the position passed reflects moves or
        // removals made since the row was bound.
        holder.tvEmailResend.setOnClickListener(v -> listener.onEmailResendVerification(email, holder.getAdapterPosition()));
        holder.imgEmailRemove.setOnClickListener(v -> listener.onEmailRemove(email, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return emails.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvEmailAddress, tvEmailStatus, tvEmailResend;
        final ImageView imgEmailPrivacy, imgEmailRemove;

        ViewHolder(View itemView) {
            super(itemView);
            tvEmailAddress = (TextView) itemView.findViewById(R.id.tvEmailAddress);
            tvEmailStatus = (TextView) itemView.findViewById(R.id.tvEmailStatus);
            tvEmailResend = (TextView) itemView.findViewById(R.id.tvEmailResend);
            imgEmailPrivacy = (ImageView) itemView.findViewById(R.id.imgEmailPrivacy);
            imgEmailRemove = (ImageView) itemView.findViewById(R.id.imgEmailRemove);
        }
    }
}
