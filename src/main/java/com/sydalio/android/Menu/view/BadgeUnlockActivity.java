/*
 * Lets the user fill one or more invitation rows (name, email, category) and send each one as a
 * founding-member invitation through Amplify GraphQL mutations. Rows are inflated into linearList,
 * and a category picker screen supplies each row's category: onResume copies the picked value into
 * the newest row and appends its id to cateID. On invite, every row is validated and scanned for
 * repeated emails. Each clean row then issues a create request followed by an email request. Once
 * every row's email request has answered without errors, a final request sets the user's
 * founding-member flag and the screen closes, while showInviteError is the shared failure path
 * that re-enables the controls.
 */
package com.sydalio.android.Menu.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.GraphQLQueries.FoundingMemberQuries;
import com.sydalio.android.GraphQLQueries.ProfileQueries;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Menu.model.ProfileBadgeInfo;
import com.sydalio.android.Post.model.Category;
import com.sydalio.android.Post.model.Subcatg;
import com.sydalio.android.Post.view.activity.PostCategory;
import com.sydalio.android.R;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class BadgeUnlockActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Container of the invitation rows: each child is one inflated founding_badge_add_layout, and
   * every loop here walks its children in order, so child index i is row i.
   */
  LinearLayout linearList;
  ImageView cancel;
  Button addMore;
  private TextView inviteID;
  /**
   * group_name_edt, invitation_email, category_name and categoryLayout point only at the newest
   * row, because addView reassigns them. A category picked later is therefore written into the
   * last-added row's category_name.
   */
  private EditText invitation_email_font, invitation_email, group_name_edt_font, group_name_edt;
  private TextView category_name_font, tvAuthHeading, category_name;
  private RelativeLayout categoryLayout_font, categoryLayout;
  private View viewLayout;
  private GroupDataInfo groupDataInfo;
  /**
   * 0 means no pick is pending, and a tap on a row's category area sets 2. onResume reads it to
   * choose where the picked name goes (1 targets category_name_font, 2 the newest row) and then
   * resets it to 0.
   */
  int categoryTarget = 0;
  private ImageView progressBar;
  String categoryName, audience, firstName = "", lastName = "";
  PrefManager manager;
  /**
   * Reset at the start of each invite and set by either duplicate scan in onClick; while it is
   * true, no row sends a request.
   */
  private boolean duplicates = false;
  ArrayList<ProfileBadgeInfo> badgeInfoArrayList = new ArrayList<>();
  /**
   * cateID holds picked category ids in pick order and is read as cateID.get(i) for row i, so it
   * relies on one pick per row, made in row order. emails collects the trimmed emails of the rows
   * processed so far in the current invite.
   */
  private ArrayList<String> cateID = new ArrayList<>(), emails = new ArrayList<>();
  String groupId = "", categoryId = "", subCategoryId = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_badge_unlock);

    manager = new PrefManager(this);
    // The launcher must supply "group_data_info" with its group info, since the check below
    // dereferences both without a null guard.
    groupDataInfo = getIntent().getParcelableExtra("group_data_info");

    // getStringExtra returns null when an extra is absent, replacing the "" defaults. These values
    // go unchanged into every email request.
    firstName = getIntent().getStringExtra("firstName");
    lastName = getIntent().getStringExtra("lastName");

    // groupId and categoryId are copied only when the group id is neither null nor empty;
    // otherwise both keep "". categoryId is overwritten again by each later category pick.
    if (!Tools.isNullOrEmpty(groupDataInfo.getGroupInfo().getGroupId())) {
      groupId = groupDataInfo.getGroupInfo().getGroupId();
      categoryId = groupDataInfo.getGroupInfo().getCategoryId();
    }


    initComponentID();
  }

  /*
   * INITIALISE COMPONENT
   * */
  private void initComponentID() {

    linearList = findViewById(R.id.linearList);
    addMore = findViewById(R.id.addMore);
    inviteID =  findViewById(R.id.inviteID);
    cancel =  findViewById(R.id.cancel);
    group_name_edt_font = findViewById(R.id.group_name_edt_font);
    invitation_email_font = findViewById(R.id.invitation_email_font);
    category_name_font = findViewById(R.id.category_name_font);
    categoryLayout_font = findViewById(R.id.categoryLayout_font);
    tvAuthHeading = findViewById(R.id.tvAuthHeading);
    progressBar = findViewById(R.id.progress_bar);

    //ADD SOME LISTENER
    addMore.setOnClickListener(this);
    inviteID.setOnClickListener(this);
    cancel.setOnClickListener(this);

    //CLEAR ARRAYLIST VALUES
    badgeInfoArrayList.clear();
    cateID.clear();

    // progressBar is an ImageView, so Glide draws the drawable into it instead of a real progress
    // widget.
    Glide.with(this).load(R.drawable.image).into(progressBar);

    category_name_font.setText("Select Category");

    LayoutInflater layoutInflater = getLayoutInflater();
    // The first row is inflated with a null parent and is attached only by the addView call at the
    // end of this method.
    viewLayout = layoutInflater.inflate(R.layout.founding_badge_add_layout, null, false);
    group_name_edt = viewLayout.findViewById(R.id.group_name_edt);
    invitation_email = viewLayout.findViewById(R.id.invitation_email);
    category_name = viewLayout.findViewById(R.id.category_name);
    categoryLayout = viewLayout.findViewById(R.id.categoryLayout);
    // categoryTarget = 2 tells onResume to write the picked category into category_name, which is
    // the newest row and not necessarily the row that was tapped.
    categoryLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent(BadgeUnlockActivity.this, PostCategory.class);
        startActivity(i.putExtra("message", "PostNew"));
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
        categoryTarget = 2;
      }
    });

    //INVITE ADD FLATFORM
    for (int i = 0; i < linearList.getChildCount(); i++) {
      View view = linearList.getChildAt(i);
      TextView invite_category = view.findViewById(R.id.category_name);
      invite_category.setText(getString(R.string.categorys));
    }
    linearList.addView(viewLayout);

  }

  /*------------------------------ON CLIKE METHOD---------------------------------------------*/
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.addMore:
        addView();
        break;
      case R.id.inviteID:
        // Sending starts only when every row passes validation; otherwise the invite button is
        // made usable again below.
        if (validation()) {

          progressBar.setVisibility(View.VISIBLE);
          inviteDisable(true);

          // Leftovers from a previous attempt are cleared, so a retry after an error starts from
          // empty lists and a false flag.
          duplicates = false;
          badgeInfoArrayList.clear();
          emails.clear();
          // cancel and addMore stay disabled until showInviteError or the successful final request
          // turns them back on.
          cancel.setEnabled(false);
          cancel.setClickable(false);
          addMore.setEnabled(false);
          addMore.setClickable(false);
          tvAuthHeading.setVisibility(View.GONE);

            // All rows are scanned for a repeated email before any is sent.
            Set<String> seen = new HashSet<>();
            for (int j = 0; j < linearList.getChildCount(); j++) {
              EditText emailEdt = linearList.getChildAt(j).findViewById(R.id.invitation_email);
              if (!seen.add(emailEdt.getText().toString().trim())) duplicates = true;
            }
            // Counts the rows whose email request has answered without errors.
            AtomicInteger answered = new AtomicInteger();
            for (int i = 0; i < linearList.getChildCount(); i++) {

              View view = linearList.getChildAt(i);
              EditText group_name_edt = view.findViewById(R.id.group_name_edt);
              EditText invitation_email = view.findViewById(R.id.invitation_email);
              TextView invite_category = view.findViewById(R.id.category_name);

              ProfileBadgeInfo badgeInfo = new ProfileBadgeInfo();
              badgeInfo.setBadgeUserName(group_name_edt.getText().toString().trim());
              badgeInfo.setBadgeUserEmail(invitation_email.getText().toString().trim());
              badgeInfo.setBadgeUserCategoryName(invite_category.getText().toString().trim());
              // If fewer category picks were recorded than there are rows, cateID.get(i) throws
              // IndexOutOfBoundsException.
              badgeInfo.setBadgeUserCategoryId(cateID.get(i));

              badgeInfoArrayList.add(badgeInfo);

              emails.add(invitation_email.getText().toString().trim());
              Set<String> findDuplicate = new HashSet<>();
              for (String value : emails) {
                if (!findDuplicate.add(value)) {
                  duplicates = true;
                  break;
                }
              }

              // Each clean row sends on its own and is not waited on, so the requests for several
              // rows are in flight at the same time.
              if (!duplicates) {
                progressBar.setVisibility(View.VISIBLE);
                inviteDisable(true);
                tvAuthHeading.setVisibility(View.GONE);

                // rowIndex freezes i for the callbacks, which run after the loop has moved on; the
                // changing loop variable cannot be captured by the lambdas.
                int rowIndex = i;
                // Creates the founding-member record from the owner id and the row's name, email
                // and category id. The email request is sent only from this request's response
                // callback, so it always follows the create, and an error callback ends the row in
                // showInviteError.
                Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    createFoundingMembers(manager.getUserIDAWS(),badgeInfoArrayList.get(i).getBadgeUserName(),
                        badgeInfoArrayList.get(i).getBadgeUserEmail(), badgeInfoArrayList.get(i).getBadgeUserCategoryId()),
                    response -> {

                      runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                          // Sends the invitation email using the row's category name and email,
                          // plus the sender's first name, last name and user name.
                          Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                              emailToUserFoundingMember(badgeInfoArrayList.get(rowIndex).getBadgeUserCategoryName()
                                  ,badgeInfoArrayList.get(rowIndex).getBadgeUserEmail(), firstName, lastName, manager.getUserName()),
                              emailResponse -> {

                                // Only the first error's message is shown, and a row with errors
                                // is not counted toward answered.
                                if (emailResponse.hasErrors()) {
                                  runOnUiThread(() -> showInviteError(emailResponse.getErrors().get(0).getMessage()));
                                }
                                // The founding member flag is set once every row's email
                                // request has answered. A failed row is not counted, so the flag
                                // is then not set.
                                else if (answered.incrementAndGet() == linearList.getChildCount()) {

                                  // Example: with three rows, the third error-free email response
                                  // brings answered to 3, which equals getChildCount(), so only
                                  // that callback sends the flag update.
                                  Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                      updateFoundingMembers(manager.getUserIDAWS(), true),
                                      foundingResponse -> {

                                        // Buttons are re-enabled and the screen closes only when
                                        // data is non-null. A failed request shows its message
                                        // through showInviteError instead.
                                        if (foundingResponse.getData() != null) {
                                          runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                              cancel.setEnabled(true);
                                              cancel.setClickable(true);
                                              addMore.setEnabled(true);
                                              addMore.setClickable(true);
                                              // The screen closes only after the whole chain has
                                              // succeeded; cancel and addMore are re-enabled just
                                              // before.
                                              onBackPressed();

                                            }
                                          });
                                        }
                                      }, error -> runOnUiThread(() -> showInviteError(error.getMessage())));
                                }
                              }, error -> runOnUiThread(() -> showInviteError(error.getMessage())));

                        }
                      });
                    }, error -> runOnUiThread(() -> showInviteError(error.getMessage())));
              } else {
                // Runs once for each row while duplicates is true, and each call repeats the reset
                // and shows the same message.
                showInviteError(getString(R.string.duplicateEmail));
              }

            }

        } else {
          // A failed validation hides the progress image and leaves the invite button usable, so
          // the user can fix the rows and retry.
          progressBar.setVisibility(View.GONE);
          inviteDisable(false);
        }
        break;
      case R.id.cancel:
        // All gathered state is dropped before leaving, so nothing from this screen's rows
        // outlives the cancel.
        badgeInfoArrayList.clear();
        cateID.clear();
        emails.clear();
        onBackPressed();
        break;
    }
  }

  /**
   * Builds the invitation email request; the response is typed as a raw String, so no model
   * parsing happens on it.
   */
  final GraphQLRequest<String> emailToUserFoundingMember(String crdCategoryName, String crdEmail,
      String loginFirstName, String loginLastName, String loginUserName)
  {
    Map<String, Object> variables = new HashMap<>();
    variables.put("categoryName",crdCategoryName);
    variables.put("friendEmail",crdEmail);
    variables.put("loginFirstName",loginFirstName);
    variables.put("loginLastName",loginLastName);
    variables.put("loginUserName",loginUserName);

    return new SimpleGraphQLRequest<>(
        FoundingMemberQuries.likerSlaFoundingMember,
        variables,
        String.class,
        new GsonVariablesSerializer());

  }

  /**
   * Builds the request that sets isFoundingMember for the given user id; it is called only with
   * true, after every email has answered.
   */
  final GraphQLRequest<String> updateFoundingMembers(String ID, boolean foundingMember) {
    Map<String, Object> variables = new HashMap<>();

    variables.put("id",ID);
    variables.put("isFoundingMember",foundingMember);

    return new SimpleGraphQLRequest<>(
        ProfileQueries.updateFoundingMember,
        variables,
        String.class,
        new GsonVariablesSerializer());
  }

  /**
   * Builds the create request; the variable keys, including "friednsEmail", are sent verbatim, so
   * they must keep matching the names the query document uses.
   */
  private GraphQLRequest<String> createFoundingMembers(String postOwnerIDAWS, String friendsName, String friendsEmail, String categoryId){
    Map<String, Object> variables = new HashMap<>();
    variables.put("owner",postOwnerIDAWS);
    variables.put("friendsName",friendsName);
    variables.put("friednsEmail",friendsEmail);
    variables.put("catID",categoryId);

    return new SimpleGraphQLRequest<>(
        FoundingMemberQuries.createFoundingMember,
        variables,
        String.class,
        new GsonVariablesSerializer());

  }

  /** Stops the invite: invite, cancel and add are on again and the message is shown. */
  private void showInviteError(String message) {
    // Several rows can fail independently, so this may run more than once per invite; each call
    // repeats the reset and overwrites the message.
    progressBar.setVisibility(View.GONE);
    inviteDisable(false);
    cancel.setEnabled(true);
    cancel.setClickable(true);
    addMore.setEnabled(true);
    addMore.setClickable(true);
    tvAuthHeading.setVisibility(View.VISIBLE);
    tvAuthHeading.setText(message);
  }

  /**
   * true greys out the invite button and disables it; false restores the normal background and
   * makes it clickable again.
   */
  private void inviteDisable(boolean status){
    if (status){
      inviteID.setBackgroundResource(R.drawable.btn_round_outline_disable);
      inviteID.setEnabled(false);
      inviteID.setClickable(false);
    }else {
      inviteID.setBackgroundResource(R.drawable.invite_background);
      inviteID.setEnabled(true);
      inviteID.setClickable(true);
    }
  }

  /*
   * VALIDATION FOR FIELD
   * */
  private boolean validation(){
    // isValid is only ever cleared, so one bad row fails the whole check, yet every row is still
    // visited and can update the heading.
    boolean isValid = true;
    for (int i = 0; i < linearList.getChildCount(); i++) {
      View view = linearList.getChildAt(i);
      EditText group_name_edt = view.findViewById(R.id.group_name_edt);
      EditText invitation_email = view.findViewById(R.id.invitation_email);
      TextView invite_category = view.findViewById(R.id.category_name);

      group_name_edt.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // The heading shows only when the field holds no text.
          if (s.toString().trim().length() < 1) {
            tvAuthHeading.setVisibility(View.VISIBLE);
          } else {
            tvAuthHeading.setVisibility(View.GONE);
          }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
      });

      invitation_email.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
          // Emptying an email field also resets the heading text to the email-validity message.
          if (charSequence.toString().trim().length() < 1) {
            tvAuthHeading.setVisibility(View.VISIBLE);
            tvAuthHeading.setText(getString(R.string.emailValid));
          } else {
            tvAuthHeading.setVisibility(View.GONE);

          }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
      });

      // Per row only the first failing check reports. An empty name shows the heading with
      // whatever text it already holds, a missing or malformed email sets the email message, and
      // an unpicked category shows a toast.
      if (group_name_edt.getText().toString().trim().equals("")) {

        tvAuthHeading.setVisibility(View.VISIBLE);
        isValid = false;
      } else if ((invitation_email.getText().toString().trim().equals(""))
          || !Patterns.EMAIL_ADDRESS.matcher(invitation_email.getText().toString().trim()).matches()) {

        tvAuthHeading.setVisibility(View.VISIBLE);
        tvAuthHeading.setText(getString(R.string.emailValid));
        isValid = false;
      } else if(invite_category.getText().toString().trim().equals("Select Category")){
          Toast.makeText(getApplicationContext(), "Please select category.", Toast.LENGTH_SHORT).show();
        isValid = false;
      }
    }
    return isValid;
  }

  /*
  * ADD DYNAMICALLY VIEW FUNCTIONALITY
  * */
  private void addView() {

    // A new row is added only when all existing rows validate, so an incomplete row blocks adding
    // another.
    if (validation()) {

      LayoutInflater layoutInflater = getLayoutInflater();
      View view = layoutInflater.inflate(R.layout.founding_badge_add_layout, null, false);

      // The shared fields are repointed to the new row, which is why a later category pick lands
      // here and not in an older row.
      group_name_edt = view.findViewById(R.id.group_name_edt);
      invitation_email = view.findViewById(R.id.invitation_email);
      category_name = view.findViewById(R.id.category_name);
      categoryLayout = view.findViewById(R.id.categoryLayout);

      //INVITE ADD FLATFORM
      linearList.addView(view);
      // Setting categoryTarget to 2 sends the next pick to category_name, the newest row,
      // whichever row's category area was tapped.
      categoryLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent i = new Intent(BadgeUnlockActivity.this, PostCategory.class);
          startActivity(i.putExtra("message", "PostNew"));
          overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
          categoryTarget = 2;
        }
      });

      //INVITE ADD FLATFORM
      for (int i = 1; i < linearList.getChildCount(); i++) {
        View row = linearList.getChildAt(i);
        TextView invite_category = row.findViewById(R.id.category_name);
        if (i == linearList.getChildCount() - 1) {
          invite_category.setText(getString(R.string.categorys));
        }
      }
      // Example: after the second addView there are 3 rows, so the invite button appears; with 2
      // or fewer rows it is hidden.
      if (linearList.getChildCount() >= 3) {
        inviteID.setVisibility(View.VISIBLE);
      } else {
        inviteID.setVisibility(View.GONE);
      }

    }

  }

  @Override
  protected void onResume() {
    super.onResume();

    // The saved category is read on every resume, but an id is appended to cateID only when the
    // picker was opened for a row, once per pick.
    Category savedCategory = App.getmCategory();
    Subcatg subcatg = App.getmSubcatg();

    // The picked category is read from App state and is not cleared here, so the same value is
    // seen again on every later resume.
    if (savedCategory != null) {
      categoryId = savedCategory.getCategoryId();
      App.setCategoryId(savedCategory.getCategoryId());
      categoryName = savedCategory.getCategoryName();
      audience = "";

      // Appends only when a row opened the picker. Example: with two rows, picking for the second
      // raises cateID.size() from 1 to 2.
      if (categoryTarget != 0) {
        cateID.add(categoryId);
      }
      if (categoryTarget == 1) {
        category_name_font.setText(categoryName);
      } else if (categoryTarget == 2) {
        // Writes into the newest row and hides any pending error heading.
        category_name.setText(categoryName);
        tvAuthHeading.setVisibility(View.GONE);
      }
    }

    // A subcategory overrides the shown text with its own name, written after the category name.
    if (subcatg != null) {
      subCategoryId = subcatg.getSubCategoryId();
      audience = subcatg.getSubCategoryName();

      // A subcategory comes with its category, whose id was appended above.
      if (categoryTarget != 0 && savedCategory == null) {
        cateID.add(categoryId);
      }
      if (categoryTarget == 1) {
        category_name_font.setText(audience);
      } else if (categoryTarget == 2) {
        category_name.setText(audience);
        tvAuthHeading.setVisibility(View.GONE);
      }

    }
    // Reset so that a resume without a new pick neither appends an id nor rewrites a row.
    categoryTarget = 0;

  }

  @Override
  protected void onPause() {
    // Runs as the picker opens, just after a tap set categoryTarget to 2. The newest row therefore
    // shows whatever category App still holds from an earlier pick, and unlike onResume, nothing
    // is appended to cateID here.
    super.onPause();

    //CATEGORY
    Category savedCategory = App.getmCategory();
    Subcatg subcatg = App.getmSubcatg();

    if (savedCategory != null) {
      categoryId = savedCategory.getCategoryId();
      App.setCategoryId(savedCategory.getCategoryId());
      categoryName = savedCategory.getCategoryName();
      audience = "";
      if (categoryTarget == 1) {
        category_name_font.setText(categoryName);
      } else if (categoryTarget == 2) {
        category_name.setText(categoryName);
      }
    }

    if (subcatg != null) {
      subCategoryId = subcatg.getSubCategoryId();
      audience = subcatg.getSubCategoryName();
      if (categoryTarget == 1) {
        category_name_font.setText(categoryName);
      } else if (categoryTarget == 2) {
        category_name.setText(audience);
      }

    }

  }

}
