/*
 * Selects the field's whole text, measuring its length when run, so text changed after posting is
 * still fully selected.
 */
package app.creditcards.form;

public class SelectAllRunnable implements Runnable {
    public final SelectAllOnFocusListener target;

    public SelectAllRunnable(SelectAllOnFocusListener target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.editText.setSelection(0, target.editText.getText().length());
    }
}
