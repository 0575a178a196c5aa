package com.sydalio.android.Common.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sydalio.android.App;
import com.sydalio.android.Post.model.Category;
import com.sydalio.android.Post.model.Subcatg;

import java.util.ArrayList;
import java.util.List;

/**
 * The audience of a "Personal Post" (its sub-categories, friends or family). The picker stores the
 * category in App before this dialog is built; the choice is stored as the sub-category and the
 * picker closes. Cancel drops the category again and stays in the picker.
 */
public class FriendsAndFamilyChoiceDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Category category = App.getmCategory();
        List<Subcatg> audiences = category == null || category.getSubcatg() == null ? new ArrayList<>() : category.getSubcatg();
        String[] names = new String[audiences.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = audiences.get(i).getSubCategoryName();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("Who is this post for?")
                .setItems(names, (dialog, which) -> {
                    App.setmSubcatg(audiences.get(which));
                    requireActivity().onBackPressed();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> App.setmCategory(null))
                .create();
    }
}
