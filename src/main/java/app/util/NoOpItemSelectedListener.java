package app.util;

import android.view.View;
import android.widget.AdapterView;

// Convenience class to suppress onItemSelected events.
public class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {
  @Override
  public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
    // Intentionally do nothing.
  }
  @Override
  public void onNothingSelected(AdapterView<?> adapter) {
    // Intentionally do nothing.
  }
}
