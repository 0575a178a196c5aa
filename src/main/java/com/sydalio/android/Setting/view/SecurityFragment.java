/*
 * Hosts a switch and a manage button for phone-number settings. onCreateView binds both views,
 * keeps the switch in a static field so other code can flip it through switchState, and shows a
 * network dialog when the device is offline. Turning the switch on either opens the add-number
 * dialog or reveals the manage button, depending on isHasList; turning it off hides the button.
 * Both dialogs are shown with this fragment as their target under MANAGE_CODE, so their outcomes
 * come back through onActivityResult.
 */
package com.sydalio.android.Setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sydalio.android.R;
import com.sydalio.android.Setting.dialog.model.PhoneList;
import com.sydalio.android.Setting.dialog.view.FragmentAddNumber;
import com.sydalio.android.Setting.dialog.view.FragmentManagerDialog;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecurityFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,View.OnClickListener
{
    private Button manageBtn;
    /**
     * Passed to the manage dialog as the PHONE_LIST argument; the Serializable cast in
     * showManageDialog works because ArrayList is Serializable.
     */
    private List<PhoneList> phoneLists = new ArrayList<PhoneList>();
    /**
     * Static so that switchState can reach it without an instance. It holds the view from the most
     * recent onCreateView until that view is destroyed, so switchState has effect only while a view exists.
     */
    public static SwitchCompat switchCompat;
    /**
     * Request code shared by both dialogs, so onActivityResult cannot tell which dialog answered
     * by code alone.
     */
    public static final int MANAGE_CODE = 1001;
    private PrefManager prefManager;
    /**
     * Chooses the branch in onCheckedChanged: 0 sends the user to the add-number dialog, and any
     * other value shows the manage button.
     */
    private int isHasList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fg_security, container, false);
        manageBtn = (Button) view.findViewById(R.id.fg_security_manage_btn);
        switchCompat = (SwitchCompat) view.findViewById(R.id.switch_compat_enable_auth);
        prefManager = new PrefManager(getContext());
        boolean isOnline = NetworkHelper.hasNetworkAccess(getContext());
        if (!isOnline) {
            Tools.showNetworkDialog(getActivity().getSupportFragmentManager());
        }

        switchCompat.setOnCheckedChangeListener(this);
        manageBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        View view = getView();
        // Clears the static reference only while it still points at this view's switch. If a newer
        // instance has already replaced it in its own onCreateView, that instance's switch is
        // kept.
        if (view != null && switchCompat == view.findViewById(R.id.switch_compat_enable_auth)) {
            switchCompat = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        if (isChecked)
        {
            // Example: checking the switch with isHasList 0 hides the button and opens the
            // add-number dialog; with isHasList 1 it only shows the button.
            if (isHasList==0) {
                manageBtn.setVisibility(View.INVISIBLE);
                showAddNumberDialog();
            }else {
                manageBtn.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            manageBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.fg_security_manage_btn)
        {
            showManageDialog();
        }
    }

    /**
     * Any nonzero statePos checks the switch and 0 unchecks it. CompoundButton calls
     * onCheckedChanged only when the state actually changes, so a call that matches the current
     * state does not reopen the add-number dialog.
     */
    public static void switchState(int statePos){
        if(switchCompat == null){
            return;
        }
        if(statePos == 0){
            switchCompat.setChecked(false);
        }else{
            switchCompat.setChecked(true);
        }
    }

    void showManageDialog()
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PHONE_LIST", (Serializable) phoneLists);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        DialogFragment fragment = FragmentManagerDialog.newInstance();
        fragment.setArguments(bundle);
        // Making this fragment the target lets the dialog hand its outcome to onActivityResult
        // with MANAGE_CODE.
        fragment.setTargetFragment(this,MANAGE_CODE);
        fragment.show(transaction, "manage dialog");
    }

    void showAddNumberDialog()
    {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        DialogFragment fragment = FragmentAddNumber.newInstance();
        fragment.setTargetFragment(this,MANAGE_CODE);
        fragment.show(transaction, "add number dialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case MANAGE_CODE:
                // A missing close extra reads as true.
                boolean isClose = data.getBooleanExtra("close", true);
                break;
        }
    }

}
