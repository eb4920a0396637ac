/*
 * Stand-in for Play Core's ReviewInfo (not on Maven Central): the permission to show one in-app
 * review flow, handed out by ReviewManager.requestReviewFlow.
 */
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
