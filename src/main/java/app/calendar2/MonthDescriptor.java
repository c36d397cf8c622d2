/*
 * Describes one month: its month number and year, a Date for it, and a display label. Only the
 * label can be replaced after construction, through setLabel or the public field.
 */
package app.calendar2;

import java.util.Date;

/** Descriptor for a single month within a {@link com.squareup.timessquare.CalendarPickerView}. */
public class MonthDescriptor {

  /**
   * Stored exactly as passed. The constructor checks neither its range nor whether it agrees with
   * year and date.
   */
  public final int month;
  public final int year;
  /**
   * The final modifier fixes only the reference. Date is mutable and is kept as given, so changes
   * made to it by the caller show through getDate.
   */
  public final Date date;
  public String label;

  public MonthDescriptor(int month, int year, Date date, String label) {
    this.month = month;
    this.year = year;
    this.date = date;
    this.label = label;
  }

  public Date getDate() {
    return date;
  }

  public String getLabel() {
    return label;
  }

  public int getMonth() {
    return month;
  }

  public int getYear() {
    return year;
  }

  /**
   * The text leaves out date, so two descriptors with the same label, month and year print the
   * same even if their dates differ.
   */
  @Override public String toString() {
    return "MonthDescriptor{" +
        "label='" + label + '\'' +
        ", month=" + month +
        ", year=" + year +
        '}';
  }

  public void setLabel(String label) {
    this.label = label;
  }
}
