/*
 * Declares an empty public class with no fields or methods.
 */
package de.normebex.next;

public class DataBindingTriggerClass {

}
