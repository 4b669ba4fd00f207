/*
 * Gives typed access to the views of the activity_add_medication layout and holds five bindable
 * variables: a MedicationAndReminders value and four Integer spinner positions. The constructor
 * only stores the view references it is handed. The setters are abstract, so a concrete subclass
 * decides how a new value reaches the views, while the getters here just return the stored fields.
 * Every static inflate and bind factory ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_add_medication. The shorter overloads fill in DataBindingUtil's default
 * component, and inflate(inflater) also passes no parent and no attach.
 */
package uk.ac.mitedor.petchemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.ac.mitedor.petchemo.R;
import uk.ac.mitedor.petchemo.data.MedicationAndReminders;

/**
 * Instances come only from the factories below or from a subclass, since the constructor is
 * protected and the class is abstract.
 */
public abstract class ActivityAddMedicationBinding extends ViewDataBinding {
  /**
   * Each view field is final and is set once in the constructor from the argument of the same
   * name, so a binding never points at a different view after it is built.
   */
  @NonNull
  public final TextView addReminder;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final ConstraintLayout dayHolder;

  @NonNull
  public final TextView daysLabel;

  @NonNull
  public final TextView deleteMedButon;

  @NonNull
  public final EditText dosage;

  @NonNull
  public final Spinner formulationSpinner;

  @NonNull
  public final Spinner frequency;

  @NonNull
  public final TextView fridayOption;

  @NonNull
  public final TextView intervalLabel;

  @NonNull
  public final Spinner intervalSpinner;

  @NonNull
  public final Spinner medSpinner;

  @NonNull
  public final TextView mondayOption;

  @NonNull
  public final EditText notes;

  @NonNull
  public final EditText otherMedication;

  @NonNull
  public final TextView otherMedicationTitle;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final LinearLayout reminderLayout;

  @NonNull
  public final TextView saturdayOption;

  @NonNull
  public final TextView saveMedButon;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startDayTitle;

  @NonNull
  public final TextView sundayOption;

  /**
   * The numbered text views have no variable tied to them in this class; they are exposed so
   * callers can reach them by field.
   */
  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView thursdayOption;

  @NonNull
  public final TextView tuesdayOption;

  @NonNull
  public final TextView wednesdayOption;

  @Bindable
  protected MedicationAndReminders mNewMedication;

  /**
   * Spinner positions are boxed Integers and stay null until a setter stores a value, so callers
   * must not assume a position of zero here.
   */
  @Bindable
  protected Integer mMedSpinnerPos;

  @Bindable
  protected Integer mFormSpinnerPos;

  @Bindable
  protected Integer mFrequencySpinnerPos;

  @Bindable
  protected Integer mIntervalSpinnerPos;

  /**
   * The view arguments are matched by position, not by name, so their order must stay exactly as
   * the fields are assigned below.
   */
  protected ActivityAddMedicationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addReminder, Barrier barrier3, ConstraintLayout dayHolder, TextView daysLabel,
      TextView deleteMedButon, EditText dosage, Spinner formulationSpinner, Spinner frequency,
      TextView fridayOption, TextView intervalLabel, Spinner intervalSpinner, Spinner medSpinner,
      TextView mondayOption, EditText notes, EditText otherMedication,
      TextView otherMedicationTitle, TextView pageTitle, LinearLayout reminderLayout,
      TextView saturdayOption, TextView saveMedButon, TextView startDate, TextView startDayTitle,
      TextView sundayOption, TextView textView11, TextView textView12, TextView textView13,
      TextView textView14, TextView textView15, TextView textView17, TextView thursdayOption,
      TextView tuesdayOption, TextView wednesdayOption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addReminder = addReminder;
    this.barrier3 = barrier3;
    this.dayHolder = dayHolder;
    this.daysLabel = daysLabel;
    this.deleteMedButon = deleteMedButon;
    this.dosage = dosage;
    this.formulationSpinner = formulationSpinner;
    this.frequency = frequency;
    this.fridayOption = fridayOption;
    this.intervalLabel = intervalLabel;
    this.intervalSpinner = intervalSpinner;
    this.medSpinner = medSpinner;
    this.mondayOption = mondayOption;
    this.notes = notes;
    this.otherMedication = otherMedication;
    this.otherMedicationTitle = otherMedicationTitle;
    this.pageTitle = pageTitle;
    this.reminderLayout = reminderLayout;
    this.saturdayOption = saturdayOption;
    this.saveMedButon = saveMedButon;
    this.startDate = startDate;
    this.startDayTitle = startDayTitle;
    this.sundayOption = sundayOption;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView17 = textView17;
    this.thursdayOption = thursdayOption;
    this.tuesdayOption = tuesdayOption;
    this.wednesdayOption = wednesdayOption;
  }

  /**
   * Abstract so the subclass can record the value and schedule a rebind; getNewMedication returns
   * whatever the last call stored, or null before any call.
   */
  public abstract void setNewMedication(@Nullable MedicationAndReminders newMedication);

  @Nullable
  public MedicationAndReminders getNewMedication() {
    return mNewMedication;
  }

  public abstract void setMedSpinnerPos(@Nullable Integer mMedSpinnerPos);

  @Nullable
  public Integer getMedSpinnerPos() {
    return mMedSpinnerPos;
  }

  public abstract void setFormSpinnerPos(@Nullable Integer mFormSpinnerPos);

  @Nullable
  public Integer getFormSpinnerPos() {
    return mFormSpinnerPos;
  }

  public abstract void setFrequencySpinnerPos(@Nullable Integer mFrequencySpinnerPos);

  @Nullable
  public Integer getFrequencySpinnerPos() {
    return mFrequencySpinnerPos;
  }

  public abstract void setIntervalSpinnerPos(@Nullable Integer mIntervalSpinnerPos);

  @Nullable
  public Integer getIntervalSpinnerPos() {
    return mIntervalSpinnerPos;
  }

  @NonNull
  public static ActivityAddMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAddMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_add_medication into root, attaching it only when attachToRoot is true, and
    // returns the binding that inflateInternal creates for that layout.
    return ViewDataBinding.<ActivityAddMedicationBinding>inflateInternal(inflater, R.layout.activity_add_medication, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends with no parent and no attach, so the caller must place getRoot() in a container or set
    // it as content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityAddMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddMedicationBinding>inflateInternal(inflater, R.layout.activity_add_medication, null, false, component);
  }

  @NonNull
  public static ActivityAddMedicationBinding bind(@NonNull View view) {
    // Binds to a view tree that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityAddMedicationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view tree inflated from activity_add_medication, since bind looks
    // the binding up by that layout id.
    return (ActivityAddMedicationBinding)bind(component, view, R.layout.activity_add_medication);
  }
}
