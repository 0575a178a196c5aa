/*
 * Binds each Phone to a row with its formatted number, a type label and a privacy icon, and shows
 * edit and remove buttons only when a listener is supplied. The static privacyIcon mapping is also
 * used by AddEmailAdapter, so phone and e-mail rows share one code-to-icon rule. The phone list is
 * held by reference, and callbacks receive the Phone with its current adapter position.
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

import com.sydalio.android.Profile.model.Phone;
import com.sydalio.android.Profile.service.PhoneModificationListener;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.List;

/**
 * Phone rows of the About section. With a listener (the owner's edit dialog) each row offers edit
 * and remove; without one (the About tab) the rows are read-only.
 */
public class AddPhoneAdapter extends RecyclerView.Adapter<AddPhoneAdapter.ViewHolder> {
    private final Context context;
    private final List<Phone> phones;
    private final PhoneModificationListener listener;

    public AddPhoneAdapter(Context context, List<Phone> phones, PhoneModificationListener listener) {
        this.context = context;
        this.phones = phones;
        this.listener = listener;
    }

    /**
     * The icon of a permission code: "0" public, "2" friends, anything else only me.
     */
    public static int privacyIcon(String permissionType) {
        // Codes are matched exactly, so null, "1" or " 0" all fall through to the only-me icon.
        if ("0".equals(permissionType)) return R.drawable.ic_user_posted_permission_public;
        if ("2".equals(permissionType)) return R.drawable.ic_user_posted_permission_friend;
        return R.drawable.ic_user_posted_permission_only_me;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.add_phone_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Phone phone = phones.get(position);
        // The country code prefix is left out when empty; for example code "1" with number
        // "5550100" displays as "+1 5550100", while an empty code displays just "5550100".
        String code = Tools.isNullOrEmpty(phone.getCountryPhoneCode()) ? "" : "+" + phone.getCountryPhoneCode() + " ";
        holder.tvPhoneNumber.setText(code + phone.getPhoneNumber());
        // Type "1" reads Office and "2" reads Home; any other value, null included, reads Work.
        holder.tvPhoneType.setText("1".equals(phone.getType()) ? "Office" : "2".equals(phone.getType()) ? "Home" : "Work");
        holder.imgPhonePrivacy.setImageResource(privacyIcon(phone.getPermissionType()));
        // Without a listener both buttons are GONE, which also keeps the handlers set on the next
        // lines regardless from receiving taps.
        holder.imgPhoneEdit.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        holder.imgPhoneRemove.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        // The adapter position is read when tapped, not when bound, so it stays correct after
        // earlier rows are removed.
        holder.imgPhoneEdit.setOnClickListener(v -> listener.onPhoneEdit(phone, holder.getAdapterPosition()));
        holder.imgPhoneRemove.setOnClickListener(v -> listener.onPhoneRemove(phone, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return phones.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvPhoneNumber, tvPhoneType;
        final ImageView imgPhonePrivacy, imgPhoneEdit, imgPhoneRemove;

        ViewHolder(View itemView) {
            super(itemView);
            tvPhoneNumber = (TextView) itemView.findViewById(R.id.tvPhoneNumber);
            tvPhoneType = (TextView) itemView.findViewById(R.id.tvPhoneType);
            imgPhonePrivacy = (ImageView) itemView.findViewById(R.id.imgPhonePrivacy);
            imgPhoneEdit = (ImageView) itemView.findViewById(R.id.imgPhoneEdit);
            imgPhoneRemove = (ImageView) itemView.findViewById(R.id.imgPhoneRemove);
        }
    }
}
