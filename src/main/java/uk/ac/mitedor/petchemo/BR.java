/*
 * Integer ids for the data binding variables the layouts expose, numbered 1 to 10 in name order
 * after _all; DataBinderMapperImpl maps them back to their names.
 */
package uk.ac.mitedor.petchemo;

/**
 * Ids for data binding variables; 0 is _all.
 */
public class BR {
    public static final int NewMedication = 1;
    public static final int _all = 0;
    public static final int data_code = 2;
    public static final int data_patient_id = 3;
    public static final int data_patient_name = 4;
    public static final int formSpinnerPos = 5;
    public static final int frequencySpinnerPos = 6;
    public static final int humanDate = 7;
    public static final int intervalSpinnerPos = 8;
    public static final int medSpinnerPos = 9;
    public static final int record = 10;
}
