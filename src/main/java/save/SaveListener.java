/*
 * Callback that receives a single saving flag from whatever performs a save.
 */
package save;

public interface SaveListener {
    void onSave(boolean isSaving);
}
