/*
 * Keeps each room's checkbox in step with the activity's single selected room. Checking a box
 * selects that room, and unchecking the box of the room already selected is undone at once, so the
 * selected room's box cannot be cleared by the user.
 */
package app.hotels.booking;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.seltedex.android.hotels.ui.BookActivity;

public class BookCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final RoomSelectionFragment presenter;
    public final BookActivity activity;
    public final int index;
    public final CheckBox checkBox;

    public BookCheckedListener(RoomSelectionFragment presenter, BookActivity activity, int index, CheckBox checkBox) {
        this.presenter = presenter;
        this.activity = activity;
        this.index = index;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Re-checking here fires this listener again with checked true. Since this index is still
        // selected, neither branch runs then, so the call does not loop.
        if (!checked && activity.getSelectedRoomIndex() == index) {
            checkBox.setChecked(true);
        } else if (checked && activity.getSelectedRoomIndex() != index) {
            activity.selectRoom(index);
        }
    }
}
