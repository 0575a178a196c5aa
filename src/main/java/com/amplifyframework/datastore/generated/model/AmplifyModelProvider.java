/*
 * Gives the Amplify DataStore runtime, through one lazily created instance, the fixed set of model
 * classes it must manage and a version string for that set. Callers get the instance from
 * getInstance and then read models() and version(); the set and the string are the same on every
 * call.
 */
package com.amplifyframework.datastore.generated.model;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelProvider;
import com.amplifyframework.util.Immutable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Contains the set of model classes that implement {@link Model}
 * interface.
 */
@SuppressWarnings("all")
public final class AmplifyModelProvider implements ModelProvider {
  /**
   * Opaque constant returned unchanged by version(), so every call sees the same value.
   */
  private static final String AMPLIFY_MODEL_VERSION = "97e2cdc876b55229b356f1e14636d208";
  /**
   * Null until the first getInstance call, then holds the instance that every later call returns.
   */
  private static AmplifyModelProvider amplifyGeneratedModelInstance;

  /**
   * Private, so getInstance is the only way to obtain an instance.
   */
  private AmplifyModelProvider() {
    
  }

  public static AmplifyModelProvider getInstance() {
    // Only the first call creates the instance; each later call skips this branch and returns the
    // stored one.
    if (amplifyGeneratedModelInstance == null) {
      amplifyGeneratedModelInstance = new AmplifyModelProvider();
    }
    return amplifyGeneratedModelInstance;
  }

  @Override
  public Set<Class<? extends Model>> models() {
    // Each call builds a new HashSet, which keeps no order among the classes, and passes it to
    // Immutable.of instead of returning it directly.
    final Set<Class<? extends Model>> modelSet = new HashSet<>();
    modelSet.add(Post.class);
    modelSet.add(User.class);
    modelSet.add(Country.class);
    modelSet.add(State.class);
    modelSet.add(BlockedUser.class);
    modelSet.add(UserFriend.class);
    modelSet.add(UserFollwers.class);
    modelSet.add(UserGroup.class);
    modelSet.add(UserGroupMember.class);
    modelSet.add(Group.class);
    modelSet.add(PostCategory.class);
    modelSet.add(PictureMeta.class);
    modelSet.add(UserEducation.class);
    modelSet.add(InstituteHelper.class);
    modelSet.add(UserProfessionalExperience.class);
    modelSet.add(UserHonorsAwards.class);
    modelSet.add(UserCertificate.class);
    modelSet.add(contributoSetting.class);
    modelSet.add(UsersFilterSelection.class);
    modelSet.add(UserSearchHistories.class);
    modelSet.add(AdminBlockedUser.class);
    modelSet.add(UserDailyActivity.class);
    modelSet.add(PostUserTag.class);
    modelSet.add(SharePostMeta.class);
    modelSet.add(Likes.class);
    modelSet.add(PostComment.class);
    modelSet.add(PostCommentReply.class);
    modelSet.add(turnOffNotification.class);
    modelSet.add(forTesting.class);
    modelSet.add(ContactSupport.class);
    modelSet.add(CookiesCheck.class);
    modelSet.add(Report.class);
    modelSet.add(Notifications.class);
    modelSet.add(PushNotificationSubscribers.class);
    modelSet.add(UserLoginInfo.class);
    modelSet.add(LoginHistory.class);
    modelSet.add(FoundingMember.class);
    modelSet.add(MessageDiary.class);
    modelSet.add(Meme.class);
    modelSet.add(UserChatRoom.class);
    modelSet.add(ChatRoomMember.class);
    modelSet.add(Message.class);
    modelSet.add(DeliveryInfo.class);
    modelSet.add(UserRank.class);
    return Immutable.of(modelSet);
  }

  @Override
  public String version() {
    return AMPLIFY_MODEL_VERSION;
  }
}
