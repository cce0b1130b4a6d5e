/*
 * Posted by FullTextToggleSpan.onClick after it clears the view's listener; it reads the span's
 * public fields and keeps no state of its own.
 */
package app.adapter;

/**
 * Puts the span's click listener back on the text view, if one was given.
 */
public class FullTextRestoreClickRunnable implements Runnable {
    public final FullTextToggleSpan owner;

    public FullTextRestoreClickRunnable(FullTextToggleSpan owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A null listener leaves the view with no click listener.
        if (owner.clickListener != null) {
            owner.textView.setOnClickListener(owner.clickListener);
        }
    }
}
