/*
 * Empty interface with no methods, so it places no requirement on implementers.
 */
package com.sydalio.android.Comment.service;

public  interface CommentService {

}
