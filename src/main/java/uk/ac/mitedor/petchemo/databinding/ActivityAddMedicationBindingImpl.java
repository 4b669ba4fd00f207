/*
 * Concrete binding for the add-medication screen that writes five variables into seven views. The
 * medication's dosage, notes and medication strings go into three EditTexts, and four Integer
 * positions go into four Spinners. Each setter stores its value, sets its own bit in mDirtyFlags
 * under the instance lock, notifies observers and requests a rebind. executeBindings later takes
 * and clears all the bits at once and updates only the views whose inputs changed. Bit 0x20
 * belongs to no variable: invalidateAll sets it, and it is part of every mask, so setting it
 * forces a full refresh.
 */
package uk.ac.mitedor.petchemo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.ac.mitedor.petchemo.BR;
import uk.ac.mitedor.petchemo.R;

public class ActivityAddMedicationBindingImpl extends ActivityAddMedicationBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get slots 8 to 32. Slots 0 to 7 are the
        // root and the seven bound views, which mapBindings finds by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pageTitle, 8);
        sViewsWithIds.put(R.id.textView11, 9);
        sViewsWithIds.put(R.id.otherMedicationTitle, 10);
        sViewsWithIds.put(R.id.textView12, 11);
        sViewsWithIds.put(R.id.textView13, 12);
        sViewsWithIds.put(R.id.textView14, 13);
        sViewsWithIds.put(R.id.intervalLabel, 14);
        sViewsWithIds.put(R.id.daysLabel, 15);
        sViewsWithIds.put(R.id.dayHolder, 16);
        sViewsWithIds.put(R.id.mondayOption, 17);
        sViewsWithIds.put(R.id.tuesdayOption, 18);
        sViewsWithIds.put(R.id.wednesdayOption, 19);
        sViewsWithIds.put(R.id.thursdayOption, 20);
        sViewsWithIds.put(R.id.fridayOption, 21);
        sViewsWithIds.put(R.id.saturdayOption, 22);
        sViewsWithIds.put(R.id.sundayOption, 23);
        sViewsWithIds.put(R.id.startDayTitle, 24);
        sViewsWithIds.put(R.id.startDate, 25);
        sViewsWithIds.put(R.id.textView15, 26);
        sViewsWithIds.put(R.id.reminderLayout, 27);
        sViewsWithIds.put(R.id.addReminder, 28);
        sViewsWithIds.put(R.id.textView17, 29);
        sViewsWithIds.put(R.id.saveMedButon, 30);
        sViewsWithIds.put(R.id.deleteMedButon, 31);
        sViewsWithIds.put(R.id.barrier3, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 33 is the array size: the root at slot 0 plus views up to the highest index, 32, used above.
     */
    public ActivityAddMedicationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityAddMedicationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // _localFieldCount is 0 because no observable fields are watched. Each cast takes a fixed
        // slot, for example dosage from bindings[4] and medSpinner from bindings[1], so slot
        // numbers and parameter order must stay in step with the layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[28]
            , (androidx.constraintlayout.widget.Barrier) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[31]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Spinner) bindings[6]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            );
        // Clears the tags that mapBindings used to locate bound views. setRootTag then tags the
        // root with this binding so a later bind(view) on it can return this instance.
        this.dosage.setTag(null);
        this.formulationSpinner.setTag(null);
        this.frequency.setTag(null);
        this.intervalSpinner.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.medSpinner.setTag(null);
        this.notes.setTag(null);
        this.otherMedication.setTag(null);
        setRootTag(root);
        // Runs last so that every view field is already assigned when the first rebind is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x20 alone is enough, since every test in
                // executeBindings includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x20 from invalidateAll, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id. An unknown id changes nothing and returns false, and a value of
        // the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.frequencySpinnerPos == variableId) {
            setFrequencySpinnerPos((Integer) variable);
        }
        else if (BR.intervalSpinnerPos == variableId) {
            setIntervalSpinnerPos((Integer) variable);
        }
        else if (BR.NewMedication == variableId) {
            setNewMedication((uk.ac.mitedor.petchemo.data.MedicationAndReminders) variable);
        }
        else if (BR.medSpinnerPos == variableId) {
            setMedSpinnerPos((Integer) variable);
        }
        else if (BR.formSpinnerPos == variableId) {
            setFormSpinnerPos((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFrequencySpinnerPos(@Nullable Integer FrequencySpinnerPos) {
        this.mFrequencySpinnerPos = FrequencySpinnerPos;
        synchronized(this) {
            // 0x1 is this variable's bit in the flag mapping at the end of the class.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.frequencySpinnerPos);
        super.requestRebind();
    }
    @Override
    public void setIntervalSpinnerPos(@Nullable Integer IntervalSpinnerPos) {
        this.mIntervalSpinnerPos = IntervalSpinnerPos;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.intervalSpinnerPos);
        super.requestRebind();
    }
    @Override
    public void setNewMedication(@Nullable uk.ac.mitedor.petchemo.data.MedicationAndReminders NewMedication) {
        this.mNewMedication = NewMedication;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.NewMedication);
        super.requestRebind();
    }
    @Override
    public void setMedSpinnerPos(@Nullable Integer MedSpinnerPos) {
        this.mMedSpinnerPos = MedSpinnerPos;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.medSpinnerPos);
        super.requestRebind();
    }
    @Override
    public void setFormSpinnerPos(@Nullable Integer FormSpinnerPos) {
        this.mFormSpinnerPos = FormSpinnerPos;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.formSpinnerPos);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so there is never a field
        // change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter that runs during this pass
        // sets a fresh bit and schedules another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so one pass works from one consistent set of
        // values.
        java.lang.Integer frequencySpinnerPos = mFrequencySpinnerPos;
        java.lang.Integer intervalSpinnerPos = mIntervalSpinnerPos;
        uk.ac.mitedor.petchemo.data.MedicationAndReminders newMedication = mNewMedication;
        java.lang.Integer medSpinnerPos = mMedSpinnerPos;
        java.lang.Integer formSpinnerPos = mFormSpinnerPos;
        java.lang.String newMedicationDosageJavaLangString = null;
        int frequencySpinnerPosInt = 0;
        int intervalSpinnerPosInt = 0;
        java.lang.String newMedicationMedicationMedication = null;
        uk.ac.mitedor.petchemo.data.Medication newMedicationMedication = null;
        int medSpinnerPosInt = 0;
        java.lang.String newMedicationNotesJavaLangString = null;
        int formSpinnerPosInt = 0;

        // Mask 0x21 matches a change to frequencySpinnerPos (0x1) or a full refresh (0x20). The
        // unbox call turns a null Integer into 0, so an unset position selects item 0.
        if ((dirtyFlags & 0x21L) != 0) {



                // read safeUnbox(frequencySpinnerPos)
                frequencySpinnerPosInt = androidx.databinding.ViewDataBinding.safeUnbox(frequencySpinnerPos);
        }
        if ((dirtyFlags & 0x22L) != 0) {



                // read safeUnbox(intervalSpinnerPos)
                intervalSpinnerPosInt = androidx.databinding.ViewDataBinding.safeUnbox(intervalSpinnerPos);
        }
        // Mask 0x24 matches newMedication (0x4) or a full refresh. If newMedication or its
        // getMedication() is null, all three strings stay null and the text views are set from
        // null.
        if ((dirtyFlags & 0x24L) != 0) {



                // read newMedication
                newMedication = mNewMedication;


                if (newMedication != null) {
                    // read newMedication.medication
                    newMedicationMedication = newMedication.getMedication();
                }


                if (newMedicationMedication != null) {
                    // read newMedication.medication.dosage
                    newMedicationDosageJavaLangString = newMedicationMedication.getDosage();
                    // read newMedication.medication.notes
                    newMedicationNotesJavaLangString = newMedicationMedication.getNotes();
                    // read newMedication.medication.medication
                    newMedicationMedicationMedication = newMedicationMedication.getMedication();
                }
        }
        if ((dirtyFlags & 0x28L) != 0) {



                // read safeUnbox(medSpinnerPos)
                medSpinnerPosInt = androidx.databinding.ViewDataBinding.safeUnbox(medSpinnerPos);
        }
        if ((dirtyFlags & 0x30L) != 0) {



                // read safeUnbox(formSpinnerPos)
                formSpinnerPosInt = androidx.databinding.ViewDataBinding.safeUnbox(formSpinnerPos);
        }
        // The writes come after all reads and reuse each read's mask, so a view is touched only
        // when its own input or the full-refresh bit is set. For example, after only
        // setFormSpinnerPos(2), dirtyFlags is 0x10, only the 0x30 tests pass, and
        // formulationSpinner alone moves to position 2.
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dosage, newMedicationDosageJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notes, newMedicationNotesJavaLangString);
            // otherMedication shows the medication string of the nested Medication, not a separate
            // variable.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.otherMedication, newMedicationMedicationMedication);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The adapter calls setSelection only when the spinner's current position differs, so
            // rebinding an unchanged value does not reselect the item.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.formulationSpinner, formSpinnerPosInt);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.frequency, frequencySpinnerPosInt);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.intervalSpinner, intervalSpinnerPosInt);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.medSpinner, medSpinnerPosInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): frequencySpinnerPos
        flag 1 (0x2L): intervalSpinnerPos
        flag 2 (0x4L): newMedication
        flag 3 (0x8L): medSpinnerPos
        flag 4 (0x10L): formSpinnerPos
        flag 5 (0x20L): null
    flag mapping end*/
}
