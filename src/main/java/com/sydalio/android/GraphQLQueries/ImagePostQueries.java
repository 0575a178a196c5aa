/*
 * Creates picture and video metadata records for personal and group posts. A separate operation
 * hands an image URL and key to likerslaAddImageFromURL. Variables must satisfy the declared
 * types, including the ImageSize, AlbumName and PictureMetaType enums, and width and height are
 * sent as strings.
 */
package com.sydalio.android.GraphQLQueries;

public class ImagePostQueries {
    /**
     * All nine variables are required. The response returns id, postID, imagekey and hashKey, and
     * that id can later serve as a pictureMetaID.
     */
    public static String insertPostImageMeta = "mutation MyMutation ($imageSize: ImageSize!, $userID: ID!, $album: AlbumName!, $width: String!, $height: String!, $imagekey: String!, $postID: ID!, $type: PictureMetaType!, $hashKey: String!){  createPictureMeta(input: {imageSize: $imageSize, userID: $userID, album: $album, width: $width, height: $height, imagekey: $imagekey, postID: $postID, type: $type, hashKey: $hashKey}) {    id    postID    imagekey    hashKey  }}";
    /**
     * The same as insertPostImageMeta plus a required $userGroupID, which ties the picture to a
     * group.
     */
    public static String insertGroupPostImageMeta = "mutation MyMutation ($imageSize: ImageSize!, $userID: ID!, $userGroupID: ID!, $album: AlbumName!, $width: String!, $height: String!, $imagekey: String!, $postID: ID!, $type: PictureMetaType!, $hashKey: String!){  createPictureMeta(input: {imageSize: $imageSize, userID: $userID, userGroupID: $userGroupID, album: $album, width: $width, height: $height, imagekey: $imagekey, postID: $postID, type: $type, hashKey: $hashKey}) {    id    postID    imagekey    hashKey  }}";
    /**
     * The group video form: it adds $videoKey alongside $imagekey, and $userGroupID is required.
     */
    public static String insertGroupPostVideoMeta = "mutation MyMutation ($imageSize: ImageSize!, $userID: ID!, $postID: ID!, $userGroupID: ID!, $album: AlbumName!, $imagekey: String!, $videoKey: String!, $type: PictureMetaType!, $hashKey: String!, $width: String!, $height: String!){  createPictureMeta(input: {imageSize: $imageSize, userID: $userID, postID: $postID, userGroupID: $userGroupID, album: $album, imagekey: $imagekey, videoKey:$videoKey, type: $type, hashKey: $hashKey, width: $width, height: $height}) {    id    postID    imagekey    hashKey  }}";
    /**
     * The video form without a group. $videoKey holds the video, while $imagekey is also required.
     */
    public static String insertPostVideoMeta = "mutation MyMutation ($imageSize: ImageSize!, $userID: ID!, $postID: ID!, $album: AlbumName!, $imagekey: String!, $videoKey: String!, $type: PictureMetaType!, $hashKey: String!, $width: String!, $height: String!){  createPictureMeta(input: {imageSize: $imageSize, userID: $userID, postID: $postID, album: $album, imagekey: $imagekey, videoKey:$videoKey, type: $type, hashKey: $hashKey, width: $width, height: $height}) {    id    postID    imagekey    hashKey  }}";
    /**
     * Both the key and the source URL are required. The field returns a scalar rather than a
     * record.
     */
    public static String lambdaCreateLinkPictureMeta = "mutation likerslaAddImageFromURL ($imageKey: String!, $imageURL: String!){likerslaAddImageFromURL(imageKey: $imageKey, imageURL: $imageURL)}";
}
