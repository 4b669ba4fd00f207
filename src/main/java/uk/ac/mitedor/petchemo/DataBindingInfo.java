/*
 * Declares an empty public class with no fields or methods.
 */
package uk.ac.mitedor.petchemo;

public class DataBindingInfo {
}
