/*
 * Stand-in for the Facebook SDK's ShareContent (the SDK's sharing is not rebuilt here): what a share
 * dialog shows.
 */
package com.facebook.share.model;

public abstract class ShareContent {
}
