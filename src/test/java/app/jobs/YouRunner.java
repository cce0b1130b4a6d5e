package app.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppRunner;

/** Steps shared by the long-video job tests: find a shown text and tap it, see which screen was asked for. */
public abstract class YouRunner extends AppRunner {

    /** The shown view whose text is the given one, under root; null when none. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row (or tab) that shows the text: the text's nearest clickable ancestor. */
    protected void tap(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in\n" + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The next activity the app asked for, without starting it. */
    protected Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }
}
