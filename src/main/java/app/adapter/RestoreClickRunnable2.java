package app.adapter;

/**
 * Puts the span's click listener back on the text view, if one was given.
 */
public class RestoreClickRunnable2 implements Runnable {
    public final TextToggleSpan2 owner;

    public RestoreClickRunnable2(TextToggleSpan2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.clickListener != null) {
            owner.textView.setOnClickListener(owner.clickListener);
        }
    }
}
