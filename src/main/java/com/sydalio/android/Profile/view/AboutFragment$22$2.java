package com.sydalio.android.Profile.view;

import android.view.View;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Profile.model.Phone;
import com.sydalio.android.R;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

/**
 * Click handler for the update button shown while a phone is being edited. It validates the input
 * and builds a request header map and a local User copy holding the same values. It then sends the
 * update.
 */
class AboutFragment$22$2 implements View.OnClickListener {
    final AboutFragment$22   parentListener;
    final Phone  phone;

    AboutFragment$22$2(AboutFragment$22 parentListener, Phone phone) {
        this.parentListener = parentListener;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {

        // Stored trimmed, so leading or trailing spaces never reach validation or the request.
        parentListener.fragment.newPhoneNumber = parentListener.etNewPhone.getText().toString().trim();
        // Without network access only the dialog is shown and nothing is sent.
        if (!NetworkHelper.hasNetworkAccess(parentListener.fragment.requireContext())) {
            Tools.showNetworkDialog(parentListener.fragment.requireActivity().getSupportFragmentManager());
        } else if (phone != null && !phone.getCountryId().isEmpty()) {
            // Reached only when the phone has a non-empty country id. Without one, a toast asks
            // for a country code.
            if (!Tools.isNullOrEmpty(parentListener.fragment.newPhoneNumber)) {
                // If this check fails, the handler sends nothing.
                if (parentListener.fragment.isPhoneValid(parentListener.etNewPhone, parentListener.fragment.newPhoneNumber, phone.getCountryPhoneCode())) {
                    // Progress is shown and the button hidden until one of the callbacks restores
                    // them.
                    parentListener.fragment.dialog.findViewById(R.id.progress_barPhone).setVisibility(View.VISIBLE);
                    parentListener.btnPhoneUpdate.setVisibility(View.GONE);
                    // headers is shared fragment state. It is cleared so that keys from an earlier
                    // request are not sent again.
                    parentListener.fragment.headers.clear();
                    parentListener.fragment.headers.put("id", parentListener.fragment.userData.getId());
                    Visibilty privacy = Tools.visibilityStringToEnum(parentListener.fragment.phonePrivacyCode);
                    User user;
                    // Code "1" writes the new number into the office fields, and any other code
                    // into the home fields. The header map and the User copy must get the same
                    // values, because the copy becomes the local user on success.
                    if (parentListener.fragment.phoneTypeCode.equalsIgnoreCase("1")) {
                        // The type is unchanged, so the home fields are resent with their current
                        // values and only the office fields change.
                        if (parentListener.fragment.phoneTypeCode.equalsIgnoreCase(phone.getType())) {
                            parentListener.fragment.headers.put("phoneHome", parentListener.fragment.userData.getPhoneHome());
                            parentListener.fragment.headers.put("phoneHomeCountryCode", parentListener.fragment.userData.getPhoneHomeCountryCode());
                            parentListener.fragment.headers.put("phoneHomeVisibilty", parentListener.fragment.userData.getPhoneHomeVisibilty());
                            parentListener.fragment.headers.put("phoneOffice", parentListener.fragment.newPhoneNumber);
                            // The country code is stored as the phone code alone, or with the
                            // short code in parentheses. For example, "44" and "GB" give "44
                            // (GB)".
                            parentListener.fragment.headers.put("phoneOfficeCountryCode", (Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                    phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"));
                            parentListener.fragment.headers.put("phoneOfficeVisibilty", privacy);

                            user = parentListener.fragment.userData.copyOfBuilder()
                                    .phoneOffice(parentListener.fragment.newPhoneNumber)
                                    .phoneOfficeCountryCode((Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                            phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"))
                                    .phoneOfficeVisibilty(privacy)
                                    .build();
                        } else {

                            parentListener.fragment.phoneTypeCode = "2";
                            // The number moves from the home slot to the office slot, so the home
                            // fields are sent as null to remove the old entry.
                            parentListener.fragment.headers.put("phoneHome", null);
                            parentListener.fragment.headers.put("phoneHomeCountryCode", null);
                            parentListener.fragment.headers.put("phoneHomeVisibilty", null);
                            parentListener.fragment.headers.put("phoneOffice", parentListener.fragment.newPhoneNumber);
                            parentListener.fragment.headers.put("phoneOfficeCountryCode", (Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                    phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"));
                            parentListener.fragment.headers.put("phoneOfficeVisibilty", privacy);

                            user = parentListener.fragment.userData.copyOfBuilder()
                                    .phoneHome(null)
                                    .phoneHomeCountryCode(null)
                                    .phoneHomeVisibilty(null)
                                    .phoneOffice(parentListener.fragment.newPhoneNumber)
                                    .phoneOfficeCountryCode((Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                            phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"))
                                    .phoneOfficeVisibilty(privacy)
                                    .build();
                        }
                    } else {
                        // Home slot, with the same pattern mirrored. When the type is unchanged,
                        // the office fields are resent as they are.
                        if (parentListener.fragment.phoneTypeCode.equalsIgnoreCase(phone.getType())) {
                            parentListener.fragment.headers.put("phoneHome", parentListener.fragment.newPhoneNumber);
                            parentListener.fragment.headers.put("phoneHomeCountryCode", (Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                    phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"));
                            parentListener.fragment.headers.put("phoneHomeVisibilty", privacy);
                            parentListener.fragment.headers.put("phoneOffice", parentListener.fragment.userData.getPhoneOffice());
                            parentListener.fragment.headers.put("phoneOfficeCountryCode", parentListener.fragment.userData.getPhoneOfficeCountryCode());
                            parentListener.fragment.headers.put("phoneOfficeVisibilty", parentListener.fragment.userData.getPhoneOfficeVisibilty());

                            user = parentListener.fragment.userData.copyOfBuilder()
                                    .phoneHome(parentListener.fragment.newPhoneNumber)
                                    .phoneHomeCountryCode((Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                            phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"))
                                    .phoneHomeVisibilty(privacy)
                                    .build();
                        } else {
                            parentListener.fragment.phoneTypeCode = "1";
                            parentListener.fragment.headers.put("phoneHome", parentListener.fragment.newPhoneNumber);
                            parentListener.fragment.headers.put("phoneHomeCountryCode", (Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                    phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"));
                            parentListener.fragment.headers.put("phoneHomeVisibilty", privacy);
                            // The number moves to the home slot, so the office fields are sent as
                            // null in both the request and the copy.
                            parentListener.fragment.headers.put("phoneOffice", null);
                            parentListener.fragment.headers.put("phoneOfficeCountryCode", null);
                            parentListener.fragment.headers.put("phoneOfficeVisibilty", null);

                            user = parentListener.fragment.userData.copyOfBuilder()
                                    .phoneHome(parentListener.fragment.newPhoneNumber)
                                    .phoneHomeCountryCode((Tools.isNullOrEmpty(phone.getCountryShortCode()) ?
                                            phone.getCountryPhoneCode() : phone.getCountryPhoneCode() + " (" + phone.getCountryShortCode() + ")"))
                                    .phoneHomeVisibilty(privacy)
                                    .phoneOffice(null)
                                    .phoneOfficeCountryCode(null)
                                    .phoneOfficeVisibilty(null)
                                    .build();
                        }
                    }

                    // Both callbacks post a Runnable to the UI thread before touching any views.
                    Amplify.API.query(
                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                            QueryRequest.queryRequest(UserQueries.updateUserPhoneNumber, parentListener.fragment.headers),
                            response -> {
                                // The User built above is passed along. It only becomes the
                                // fragment's user if the response carries data.
                                User todo = user;
                                ThreadUtils.runOnUiThread(new AboutFragment$22$2$2(this, response, todo, parentListener.phoneRecyclerView, parentListener.etNewPhone, parentListener.addPhoneLayout, parentListener.btnPhoneUpdate));

                            },
                            error -> ThreadUtils.runOnUiThread(new AboutFragment$22$2$1(this, parentListener.btnPhoneUpdate))
                    );
                }
            }
            else {
                // For an empty number the field shows an error and takes focus, and no request is
                // sent.
                parentListener.etNewPhone.setError(parentListener.fragment.getString(R.string.phone_number_empty));
                parentListener.etNewPhone.requestFocus();
            }
        } else {
            Tools.toast(parentListener.fragment.getContext(), parentListener.fragment.getString(R.string.please_select_country_code));
        }

    }
}
