/*
 * Assigns the integer ids 0 to 12 to bindable property names, and DataBinderMapperImpl's name
 * table pairs each of these same ids with the same name.
 */
package de.normebex.next;

public class BR {
  public static final int _all = 0;

  public static final int datum = 1;

  public static final int dauer = 2;

  public static final int hoehe = 3;

  public static final int planet = 4;

  public static final int richtung = 5;

  public static final int star = 6;

  public static final int subtitle = 7;

  public static final int text = 8;

  public static final int title = 9;

  public static final int uhrzeit = 10;

  public static final int uhrzeitText = 11;

  public static final int viewmodel = 12;
}
