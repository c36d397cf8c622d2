/*
 * Handles the month dialog's Done button: the range is sent to the target first, then the dialog
 * is dismissed.
 */
package app.discover.themes.filters;

import android.content.DialogInterface;

public class MonthPickerDoneListener implements DialogInterface.OnClickListener {
   public final DateRangeFormatter dialog;

   public MonthPickerDoneListener(DateRangeFormatter dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      this.dialog.sendResult();
      dialogInterface.dismiss();
   }
}
