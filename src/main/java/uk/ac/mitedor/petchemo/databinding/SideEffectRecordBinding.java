/*
 * Declares the typed view holder for the side_effect_record layout: one final reference per view
 * that has an id, plus two bindable inputs, a Record and a date string. The static inflate methods
 * inflate that layout through the data binding runtime, and the bind methods attach to an already
 * inflated view; each returns the binding cast to this type. The concrete subclass supplies the
 * setters, which store the inputs and schedule a rebind. The getters here only return what those
 * setters last stored.
 */
package uk.ac.mitedor.petchemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.ac.mitedor.petchemo.R;
import uk.ac.mitedor.petchemo.data.Record;

/**
 * Abstract: setRecord, setHumanDate and the code that pushes values into the views live in
 * SideEffectRecordBindingImpl, which fills every final field through the constructor below.
 */
public abstract class SideEffectRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView alertText;

  @NonNull
  public final TextView appetiteValue;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView energyValue;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView labelPooApp;

  @NonNull
  public final TextView logBtn;

  @NonNull
  public final TextView otherInfo;

  /**
   * Receives the record's comments; the binding only writes text into it, and nothing here reads
   * typed text back into the record.
   */
  @NonNull
  public final EditText otherText;

  /**
   * Visible only when the record's photo is the empty string, and always the opposite of
   * photoResult.
   */
  @NonNull
  public final TextView photoBtn;

  @NonNull
  public final TextView photoName;

  /**
   * Container shown whenever the record's photo is not the empty string.
   */
  @NonNull
  public final ConstraintLayout photoResult;

  @NonNull
  public final TextView pooAppearanceValue;

  @NonNull
  public final TextView pooFreqValue;

  @NonNull
  public final ImageView resultPhoto;

  /**
   * textView24 is the view that shows mHumanDate; the other numbered text views get no bound
   * values.
   */
  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final ScrollView valuesScroll;

  @NonNull
  public final TextView vomitingValue;

  /**
   * Last value passed to setRecord, possibly null. With null, the subclass binds null texts and
   * leaves the value views enabled.
   */
  @Bindable
  protected Record mRecord;

  /**
   * Shown exactly as given in textView24, so the caller passes the date already formatted for
   * display.
   */
  @Bindable
  protected String mHumanDate;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the Impl passes 0. The
   * views arrive in alphabetical field order and are stored unchanged. Two arguments of the same
   * type passed in swapped order would still compile but would bind the wrong view.
   */
  protected SideEffectRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertText, TextView appetiteValue, Barrier barrier, TextView energyValue,
      ImageView imageView10, ImageView imageView11, ImageView imageView13, ImageView imageView15,
      ImageView imageView9, TextView labelPooApp, TextView logBtn, TextView otherInfo,
      EditText otherText, TextView photoBtn, TextView photoName, ConstraintLayout photoResult,
      TextView pooAppearanceValue, TextView pooFreqValue, ImageView resultPhoto,
      TextView textView21, TextView textView23, TextView textView24, TextView textView25,
      TextView textView26, TextView textView28, TextView textView29, TextView textView37,
      TextView textView38, ScrollView valuesScroll, TextView vomitingValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertText = alertText;
    this.appetiteValue = appetiteValue;
    this.barrier = barrier;
    this.energyValue = energyValue;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView13 = imageView13;
    this.imageView15 = imageView15;
    this.imageView9 = imageView9;
    this.labelPooApp = labelPooApp;
    this.logBtn = logBtn;
    this.otherInfo = otherInfo;
    this.otherText = otherText;
    this.photoBtn = photoBtn;
    this.photoName = photoName;
    this.photoResult = photoResult;
    this.pooAppearanceValue = pooAppearanceValue;
    this.pooFreqValue = pooFreqValue;
    this.resultPhoto = resultPhoto;
    this.textView21 = textView21;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView37 = textView37;
    this.textView38 = textView38;
    this.valuesScroll = valuesScroll;
    this.vomitingValue = vomitingValue;
  }

  /**
   * Takes effect at the next binding pass, not during this call; the subclass only stores the
   * record, marks it dirty and requests a rebind.
   */
  public abstract void setRecord(@Nullable Record record);

  @Nullable
  public Record getRecord() {
    return mRecord;
  }

  /**
   * Same deferred pattern as setRecord, but it affects only the date text.
   */
  public abstract void setHumanDate(@Nullable String humanDate);

  @Nullable
  public String getHumanDate() {
    return mHumanDate;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil. When attachToRoot is true, the
   * inflated tree is added to root; when false, root only supplies layout params.
   */
  @NonNull
  public static SideEffectRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SideEffectRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SideEffectRecordBinding>inflateInternal(inflater, R.layout.side_effect_record, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root ScrollView gets no parent layout params until the caller
   * adds it to a container.
   */
  @NonNull
  public static SideEffectRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SideEffectRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SideEffectRecordBinding>inflateInternal(inflater, R.layout.side_effect_record, null, false, component);
  }

  /**
   * Wraps a view already inflated from side_effect_record instead of inflating a new one.
   */
  public static SideEffectRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SideEffectRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding to build for this view; the result is then
    // cast to this type.
    return (SideEffectRecordBinding)bind(component, view, R.layout.side_effect_record);
  }
}
