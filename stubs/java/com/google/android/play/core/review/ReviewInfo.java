/* Stand-in for Play's review info (com.google.android.play.core.review): the token of one review flow. */
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
