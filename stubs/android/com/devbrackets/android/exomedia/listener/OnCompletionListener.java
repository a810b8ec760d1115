// Stand-in for ExoMedia (a video renderer, not rebuilt here): only the members this app calls.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
