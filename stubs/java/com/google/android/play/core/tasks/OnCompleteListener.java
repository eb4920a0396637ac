/* Stand-in for Play Core's task listener (old Task API), for the in-app review flow. */
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {

    void onComplete(Task<ResultT> task);
}
