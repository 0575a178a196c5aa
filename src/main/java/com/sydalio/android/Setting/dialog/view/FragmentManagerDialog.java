/*
 * Full-screen dialog that lists the phones passed in its arguments under "PHONE_LIST" and tracks
 * the user's choice. The list is shown through the verification-number adapter. Each tap calls
 * back into `OnCheckListener`, which saves the tapped phone's id. Add opens the add-number dialog,
 * targeting this fragment with request code 1001, and closes this one. Cancel closes it and
 * reports 1001 with a "close" extra to this fragment's own target.
 */
package com.sydalio.android.Setting.dialog.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.R;
import com.sydalio.android.Setting.dialog.adapter.VerificationNumberAdapter;
import com.sydalio.android.Setting.dialog.model.PhoneList;
import com.sydalio.android.Utils.PrefManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentManagerDialog extends DialogFragment implements View.OnClickListener, VerificationNumberAdapter.RadioButtonListener {

    private RecyclerView recyclerView;
    private PrefManager prefManager;
    private Button addBtn;
    private View view;
    private ImageView cancelBtn;
    private Button updateBtn;
    private String selectedPhoneId;
    /**
     * Starts empty so the field is never null before the arguments are read, and is replaced by
     * the list from the arguments.
     */
    private List<PhoneList> phoneLists = new ArrayList<>();
    private VerificationNumberAdapter verificationNumberAdapter;

    public FragmentManagerDialog() {
    }

    public static FragmentManagerDialog newInstance() {
        return new FragmentManagerDialog();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // Cancel is turned off so the dialog only closes through its buttons or by opening the add
        // dialog.
        dialog.setCancelable(false);

        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fg_dialog_auth_phone_list, container, false);

        // `init` must run before `getValue`, because `setRecyclerView` uses the `RecyclerView`
        // that `init` finds.
        init();
        // With no arguments, no adapter is attached and the list stays blank.
        if (getArguments() != null) {
            getValue();
        }
        return view;
    }

    private void init() {
        addBtn = view.findViewById(R.id.fg_dialog_manage_add_btn);
        updateBtn = view.findViewById(R.id.fg_dialog_auth_phone_list_update_btn);
        cancelBtn = view.findViewById(R.id.fg_dialog_auth_phone_list_cancel_btn);
        recyclerView = view.findViewById(R.id.rv_fg_dialog_auth_phone_list);
        prefManager = new PrefManager(getContext());

        cancelBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        updateBtn.setOnClickListener(this);

    }

    private void getValue() {
        if (getArguments().getSerializable("PHONE_LIST") != null) {
            // The cast is unchecked. A stored value that is not a List throws `ClassCastException`
            // here.
            phoneLists = (List<PhoneList>) getArguments().getSerializable("PHONE_LIST");

            setRecyclerView();
        }
    }

    private void setRecyclerView() {
        // The same list object is passed to the adapter, so positions the adapter reports index
        // this fragment's list directly.
        verificationNumberAdapter = new VerificationNumberAdapter(phoneLists,getContext(),this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setFocusable(true);
        recyclerView.setAdapter(verificationNumberAdapter);
    }

    @Override
    public void OnCheckListener(int positon) {
        // Positions arrive only after the adapter's non-negative check, so they fall within the
        // list on screen.
        selectedPhoneId = phoneLists.get(positon).getId();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fg_dialog_auth_phone_list_cancel_btn:
                getDialog().dismiss();
                sendResult(1001);
                break;
            case R.id.fg_dialog_manage_add_btn:

                showAddNumberDialog();
                break;

        }
    }

    // update message
    private void updatedMessage(String msg) {
        // Only "1" counts as success. Any other text, such as "0", shows the retry toast.
        if (msg.equals("1")) {
            Toast.makeText(getContext(), "Successfully updated", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    void showAddNumberDialog() {
        // Uses the fragment manager that holds this dialog, so the add dialog opens alongside it.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        DialogFragment newFragment = FragmentAddNumber.newInstance();
        newFragment.show(ft, "add number dialog");
        // This target and request code 1001 let the add dialog's cancel button report back to this
        // fragment.
        newFragment.setTargetFragment(this, 1001);
        // Closing this dialog leaves only the add-number dialog on screen.
        getDialog().dismiss();
    }

    // send result
    private void sendResult(int resultCode) {
        // Same result path as the add dialog: an intent with "close" set to true, handed straight
        // to the target's `onActivityResult`.
        Intent intent = new Intent();
        intent.putExtra("close", true);
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }


}
