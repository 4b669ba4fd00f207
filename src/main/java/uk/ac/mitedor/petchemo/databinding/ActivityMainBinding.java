/*
 * Gives typed access to the nine views of the activity_main layout, three of them EditTexts named
 * patientName, patientID and verificationCode. It also declares three bindable String variables.
 * The setters are abstract and left to a subclass that schedules view updates, and the getters
 * return the stored fields, which are null before any set. Each inflate and bind factory resolves
 * through ViewDataBinding with R.layout.activity_main, and the shorter overloads pass
 * DataBindingUtil's default component.
 */
package uk.ac.mitedor.petchemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.ac.mitedor.petchemo.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView codeHeader;

  @NonNull
  public final TextView goButton;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final EditText patientID;

  @NonNull
  public final EditText patientName;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final EditText verificationCode;

  @Bindable
  protected String mDataPatientName;

  @Bindable
  protected String mDataCode;

  @Bindable
  protected String mDataPatientId;

  /**
   * The view arguments are matched by position, so their order must stay as the assignments below
   * expect.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView codeHeader, TextView goButton, TextView loginTitle, EditText patientID,
      EditText patientName, TextView textView2, TextView textView3, TextView textView4,
      EditText verificationCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeHeader = codeHeader;
    this.goButton = goButton;
    this.loginTitle = loginTitle;
    this.patientID = patientID;
    this.patientName = patientName;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.verificationCode = verificationCode;
  }

  /**
   * Abstract so the subclass can record the value and schedule a rebind; the getter returns the
   * last stored value.
   */
  public abstract void setDataPatientName(@Nullable String dataPatientName);

  @Nullable
  public String getDataPatientName() {
    return mDataPatientName;
  }

  public abstract void setDataCode(@Nullable String dataCode);

  @Nullable
  public String getDataCode() {
    return mDataCode;
  }

  public abstract void setDataPatientId(@Nullable String dataPatientId);

  @Nullable
  public String getDataPatientId() {
    return mDataPatientId;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_main into root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must place getRoot() itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    // Binds a view tree that is already inflated rather than creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view tree inflated from activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
