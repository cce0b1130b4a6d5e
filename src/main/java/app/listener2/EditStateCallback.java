/*
 * Declares one query that reports whether its implementer is currently editing.
 */
package app.listener2;

public interface EditStateCallback {
    boolean isEditing();
}
