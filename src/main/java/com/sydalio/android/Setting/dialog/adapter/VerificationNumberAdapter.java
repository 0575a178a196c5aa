/*
 * Shows a list of phone numbers, one row each, with a text field and a radio button, and keeps one
 * selection across all rows. The selection lives in `lastSelectedPosition`, which every row holder
 * shares. Tapping a row or its radio button stores that row's position, redraws every row and
 * passes the position to the listener. Until the first tap, rows whose `is_two_factor_auth` is "1"
 * are drawn checked.
 */
package com.sydalio.android.Setting.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.R;
import com.sydalio.android.Setting.dialog.model.PhoneList;

import java.util.List;

public class VerificationNumberAdapter extends RecyclerView.Adapter<VerificationNumberAdapter.VerificationPhoneItemHolder> {

    private List<PhoneList> phoneLists;
    private Context context;
    RadioButtonListener radioButtonListener;

    /**
     * -1 means the user has not picked a row yet. While it stays negative, binding checks the rows
     * flagged for two-factor instead of a chosen row.
     */
    int lastSelectedPosition = -1;

    public interface RadioButtonListener {
        void OnCheckListener(int positon);
    }

    public VerificationNumberAdapter(List<PhoneList> phoneLists, Context context, RadioButtonListener radioButtonListener) {
        this.phoneLists = phoneLists;
        this.context = context;
        this.radioButtonListener = radioButtonListener;
    }

    @NonNull
    @Override
    public VerificationPhoneItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_verification_phone_number, viewGroup, false);
        return new VerificationPhoneItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VerificationPhoneItemHolder verificationPhoneItemHolder, int position) {
        PhoneList phone = phoneLists.get(position);
        verificationPhoneItemHolder.phoneNumberText.setText(phone.getPhone_number());
        // Every bind sets the check state again because holders are recycled. A reused row would
        // otherwise keep the check from the row it showed before.
        verificationPhoneItemHolder.radioButton.setChecked(position == lastSelectedPosition);

        // This only applies before the first tap. Once a position is stored, a flagged row shows
        // checked only if it is the one selected.
        if (phone.getIs_two_factor_auth().equals("1") && (lastSelectedPosition < 0)) {
            verificationPhoneItemHolder.radioButton.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return phoneLists.size();
    }

    public class VerificationPhoneItemHolder extends RecyclerView.ViewHolder {

        private TextView phoneNumberText;
        private RadioButton radioButton;

        public VerificationPhoneItemHolder(@NonNull View itemView) {
            super(itemView);

            phoneNumberText = itemView.findViewById(R.id.item_verification_mobile_no);
            radioButton = itemView.findViewById(R.id.item_verification_check_box);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() returns -1 when the holder is not bound to a position.
                    // The check below keeps that value from reaching the saved selection and the listener.
                    int position = getAdapterPosition();
                    if (position < 0) return;
                    // `notifyDataSetChanged` rebinds every row, so the row checked before is
                    // unchecked and only the tapped one stays checked.
                    lastSelectedPosition = position;
                    notifyDataSetChanged();
                    if (lastSelectedPosition >= 0) {
                        radioButtonListener.OnCheckListener(lastSelectedPosition);
                    }
                }
            };
            // The row and the radio button share one listener, so tapping either selects the row.
            // The radio's own toggle is then replaced by the rebind.
            itemView.setOnClickListener(clickListener);
            radioButton.setOnClickListener(clickListener);

        }
    }
}
