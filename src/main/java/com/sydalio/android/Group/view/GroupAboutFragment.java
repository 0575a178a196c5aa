/*
 * Shows a group's about page (name, category, privacy and description) from a GroupDataInfo passed
 * in the fragment arguments, and lets the group's creator edit the description. onCreate reads the
 * arguments and the current profile id. onCreateView finds the views, registers for EventBus
 * events and fills the views through setData, which calls ownPageCheck to decide what the creator
 * or a visitor sees. The edit icon opens GroupAboutEditDialog with the current text. A later
 * GroupAboutDescriptionEvent replaces both the shown text and the text the next dialog receives.
 */
package com.sydalio.android.Group.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.service.GroupAboutDescriptionEvent;
import com.sydalio.android.R;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupAboutFragment extends Fragment implements View.OnClickListener {

    private ImageView imgGroupAboutEdit;
    private TextView tvGroupAbout,tvGroupName,tvGroupCategoryName,tvGroupPrivacy;
    private ViewGroup groupAboutLayout;

    /**
     * Read from the arguments in onCreate and only read again in setData, so every field below
     * stays null when no arguments were given.
     */
    private GroupDataInfo groupDataInfo;

    /**
     * Current description: the text shown in tvGroupAbout and the text handed to the edit dialog,
     * kept in step by onMessageEvent.
     */
    private String groupAboutMessage;
    private static final String TAG = "GroupAboutFragment";
    private PrefManager manager;
    private String userId;
    private String groupCreatorId;
    private String groupId;
    private String groupName,groupCategoryName,groupPrivacy;
    private View view;

    // firebase analytics
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The group travels as a Parcelable under "group_data_info", the same key onCreate reads back.
     */
    public static GroupAboutFragment newInstance(final GroupDataInfo groupDataInfo){
        Bundle args = new Bundle();
        GroupAboutFragment fragment = new GroupAboutFragment();
        args.putParcelable("group_data_info",groupDataInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        manager = new PrefManager(requireActivity());
        userId = manager.getProfileId();
        if(getArguments()!=null) {
            groupDataInfo = getArguments().getParcelable("group_data_info");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.group_about_layout, container, false);
        initialComponent();
        initialAllClickListener();
        setData();
        return view;
    }

    private void initialComponent(){
        imgGroupAboutEdit = view.findViewById(R.id.imgGroupAboutEdit);
        tvGroupName=view.findViewById(R.id.tvGroupName);
        tvGroupCategoryName=view.findViewById(R.id.tvGroupCategoryName);
        tvGroupPrivacy=view.findViewById(R.id.tvGroupPrivacy);
        imgGroupAboutEdit.setOnClickListener(this);
        groupAboutLayout=view.findViewById(R.id.groupAboutLayout);
        tvGroupAbout = view.findViewById(R.id.tvGroupAbout);
        // onCreateView can run again when the view is recreated while the fragment lives on, and
        // unregistering happens only in onDestroy, so the check stops a second register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initialAllClickListener(){

    }
    /**
     * The comparison uses userId, the profile id read in onCreate, against the creator id copied
     * in setData, so setData must fill groupCreatorId before calling this.
     */
    private void ownPageCheck(){
        if (userId.equals(groupCreatorId)){
            imgGroupAboutEdit.setVisibility(View.VISIBLE);
            if (Tools.isNullOrEmpty(groupAboutMessage)){
                tvGroupAbout.setText("Nothing added yet.");
            }else {
                tvGroupAbout.setText(groupAboutMessage);
            }
            // For the creator, an empty description becomes the "Nothing added yet." placeholder
            // here, so the empty check in setData then shows that text instead of hiding the view,
            // and the edit dialog opens with it.
            groupAboutMessage =tvGroupAbout.getText().toString().trim();
        }else {
            // A visitor sees the whole about section removed when there is no description; the
            // edit icon stays INVISIBLE, keeping its space in the layout.
            if (groupAboutMessage.isEmpty()){
                groupAboutLayout.setVisibility(View.GONE);
            }
            imgGroupAboutEdit.setVisibility(View.INVISIBLE);
        }
    }

    private void setData(){
        if (groupDataInfo!=null){
            groupCreatorId=groupDataInfo.getGroupInfo().getCreatorId();
            groupId=groupDataInfo.getGroupInfo().getGroupId();
            // The description is trimmed, so a description of only spaces counts as empty in the
            // checks that follow.
            groupAboutMessage =groupDataInfo.getGroupInfo().getDescription().trim();
            groupName=groupDataInfo.getGroupInfo().getName();
            groupCategoryName=groupDataInfo.getGroupInfo().getCategoryName();
            groupPrivacy=groupDataInfo.getGroupInfo().getPermission();
        }

        tvGroupName.setText(groupName);
        tvGroupCategoryName.setText(groupCategoryName);
        // Permission "0" maps to "Public"; any other value, for example "1", shows "Private".
        groupPrivacy=groupPrivacy.equals("0")?"Public":"Private";
        tvGroupPrivacy.setText(groupPrivacy);

        ownPageCheck();

        if (!groupAboutMessage.isEmpty()){
            tvGroupAbout.setText(groupAboutMessage);
        } else{
            tvGroupAbout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==R.id.imgGroupAboutEdit){
            // The dialog gets the message as it stands now, including any text received through
            // onMessageEvent since the page was built.
            GroupAboutEditDialog groupAboutEditDialog = GroupAboutEditDialog.newInstance(groupAboutMessage,groupId);
            groupAboutEditDialog.show(getFragmentManager(),
                    "GroupAboutEditDialog");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, which lets it set the TextView directly; the stored message is
     * updated too, so the next edit starts from the new text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GroupAboutDescriptionEvent event) {
        groupAboutMessage =event.getMessage();
        tvGroupAbout.setText(event.getMessage());
    }

    // firebase analytics
    @Override
    public void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Group-About");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "GroupAboutFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
