/*
 * Concrete binding for activity_main that copies three String variables into the patientName,
 * patientID and verificationCode EditTexts. Each setter stores its value, sets one bit of
 * mDirtyFlags under the lock, notifies observers and requests a rebind. executeBindings swaps the
 * flags to zero and writes only the texts whose bit, or the full-refresh bit 0x8 that
 * invalidateAll sets, is present. The constructor maps ten views, clears the tags on the bound
 * ones, tags the root and invalidates everything, so the first pass writes all three texts.
 */
package uk.ac.mitedor.petchemo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.ac.mitedor.petchemo.BR;
import uk.ac.mitedor.petchemo.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 9 hold views with ids but no expressions; slot 0 is the ScrollView root and
        // slots 1 to 3 are the bound EditTexts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loginTitle, 4);
        sViewsWithIds.put(R.id.textView2, 5);
        sViewsWithIds.put(R.id.textView3, 6);
        sViewsWithIds.put(R.id.textView4, 7);
        sViewsWithIds.put(R.id.codeHeader, 8);
        sViewsWithIds.put(R.id.goButton, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus views up to the highest index, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, for example codeHeader from
        // slot 8, patientID from slot 2 and patientName from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tags that mapBindings used to find the bound views; setRootTag then tags the
        // root with this binding.
        this.mboundView0.setTag(null);
        this.patientID.setTag(null);
        this.patientName.setTag(null);
        this.verificationCode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings, so it alone forces all three texts
                // to be written.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids change nothing and return false; a non-String value throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.data_patient_name == variableId) {
            setDataPatientName((java.lang.String) variable);
        }
        else if (BR.data_code == variableId) {
            setDataCode((java.lang.String) variable);
        }
        else if (BR.data_patient_id == variableId) {
            setDataPatientId((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataPatientName(@Nullable String DataPatientName) {
        this.mDataPatientName = DataPatientName;
        synchronized(this) {
            // 0x1 is the patient-name bit in the flag mapping below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data_patient_name);
        super.requestRebind();
    }
    @Override
    public void setDataCode(@Nullable String DataCode) {
        this.mDataCode = DataCode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data_code);
        super.requestRebind();
    }
    @Override
    public void setDataPatientId(@Nullable String DataPatientId) {
        this.mDataPatientId = DataPatientId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data_patient_id);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so a set during this pass marks a fresh bit
        // and triggers another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataPatientName = mDataPatientName;
        java.lang.String dataCode = mDataCode;
        java.lang.String dataPatientId = mDataPatientId;

        // 0xc is the patient id (0x4) or a full refresh (0x8). After setDataPatientId alone,
        // dirtyFlags is 0x4, so only patientID is rewritten, while patientName (mask 0x9) and
        // verificationCode (mask 0xa) keep their text.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.patientID, dataPatientId);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.patientName, dataPatientName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verificationCode, dataCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataPatientName
        flag 1 (0x2L): dataCode
        flag 2 (0x4L): dataPatientId
        flag 3 (0x8L): null
    flag mapping end*/
}
