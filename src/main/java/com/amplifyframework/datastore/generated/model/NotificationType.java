/*
 * Notification kinds as enum constants; valueOf() matches names exactly, including mixed case such
 * as joinYourGroup and sharedPost, and ordinal() follows declaration order, so inserting a
 * constant mid-list shifts the ordinal of every later one.
 */
package com.amplifyframework.datastore.generated.model;

/** Enum type for NotificationType */
@SuppressWarnings("all")
public enum NotificationType {
  PostOnWall,
  CommentOnPost,
  LikeOnPost,
  LoveOnPost,
  MentionOnComment,
  BecomeGoldStar,
  BecomeGoldSilver,
  Contributor,
  MentionOnPost,
  MentionOnReply,
  DefaultNotification,
  joinYourGroup,
  WholeNetwork,
  TopCommentor,
  TopTrendingPost,
  FoundingMember,
  Top30percent,
  AcceptFriendRequest,
  AcceptFriendRequestOwn,
  GroupInvitation,
  AcceptGroupByLikerAdmin,
  GroupJoinRequestAccepted,
  PostCategoryChanged,
  DownRank,
  UpRank,
  DownGlobalRank,
  UpGlobalRank,
  WholeNetworkGold,
  WholeNetworkSilver,
  LikeOnComments,
  LikeOnReply,
  ReplyOnComment,
  FriendRequestSend,
  Follow,
  GroupJoinRequest,
  ReplyPostComment,
  sharedPost,
  GroupInvitationAccept,
  OwnAcceptFriendRequest,
  AcceptedGroupByLikerAdmin,
  /**
   * Adding new constants after this one leaves existing ordinals unchanged.
   */
  VideoComplete;
}
