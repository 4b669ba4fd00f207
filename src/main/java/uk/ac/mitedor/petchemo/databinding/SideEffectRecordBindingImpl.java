/*
 * A concrete binding for side_effect_record that finds the layout's views and copies a Record and
 * a date string into them. Construction maps the view tree into a 30-slot array, hands the slots
 * to the abstract parent's constructor and marks everything dirty. Each setter stores its value,
 * ORs in a dirty bit and requests a rebind. executeBindings later takes and clears those bits
 * under the lock and updates only what they cover: texts, enabled states taken from the record's
 * entered flag, and the visibility pair that switches between the photo button and the photo
 * result.
 */
package uk.ac.mitedor.petchemo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.ac.mitedor.petchemo.BR;
import uk.ac.mitedor.petchemo.R;
import uk.ac.mitedor.petchemo.data.Record;

public class SideEffectRecordBindingImpl extends SideEffectRecordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so mapBindings receives null for them.
        sIncludes = null;
        // Maps each id-only view to its slot, from 10 to 29. Slots 0 to 9 hold the views with
        // binding expressions, which mapBindings finds by their binding tags instead of by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView15, 10);
        sViewsWithIds.put(R.id.alertText, 11);
        sViewsWithIds.put(R.id.textView37, 12);
        sViewsWithIds.put(R.id.textView38, 13);
        sViewsWithIds.put(R.id.resultPhoto, 14);
        sViewsWithIds.put(R.id.photoName, 15);
        sViewsWithIds.put(R.id.barrier, 16);
        sViewsWithIds.put(R.id.logBtn, 17);
        sViewsWithIds.put(R.id.textView25, 18);
        sViewsWithIds.put(R.id.textView26, 19);
        sViewsWithIds.put(R.id.textView21, 20);
        sViewsWithIds.put(R.id.imageView9, 21);
        sViewsWithIds.put(R.id.textView23, 22);
        sViewsWithIds.put(R.id.otherInfo, 23);
        sViewsWithIds.put(R.id.imageView10, 24);
        sViewsWithIds.put(R.id.textView28, 25);
        sViewsWithIds.put(R.id.imageView11, 26);
        sViewsWithIds.put(R.id.textView29, 27);
        sViewsWithIds.put(R.id.imageView13, 28);
        sViewsWithIds.put(R.id.labelPooApp, 29);
    }

    /**
     * 30 is the total slot count: ten tagged views plus the twenty ids registered in
     * sViewsWithIds.
     */
    public SideEffectRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Each index must match the slot mapBindings filled; for example valuesScroll is slot 0, the
     * root, and otherText is slot 1. The 0 passed to super means no observable fields are tracked.
     */
    private SideEffectRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding tags used to find slots 0 to 9; from here on these views are reached
        // only through the fields.
        this.appetiteValue.setTag(null);
        this.energyValue.setTag(null);
        this.valuesScroll.setTag(null);
        this.otherText.setTag(null);
        this.photoBtn.setTag(null);
        this.photoResult.setTag(null);
        this.pooAppearanceValue.setTag(null);
        this.pooFreqValue.setTag(null);
        this.textView24.setTag(null);
        this.vomitingValue.setTag(null);
        // Stores this binding on the root view, so a later bind(view) on the same root can find it
        // again.
        setRootTag(root);
        // Forces the first pass to bind both variables even though neither setter has been called
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Sets a variable by its BR id. It returns false, and changes nothing, for any id other than
     * humanDate or record.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A wrong type for a matching id throws ClassCastException from the cast.
        if (BR.humanDate == variableId) {
            setHumanDate((String) variable);
        }
        else if (BR.record == variableId) {
            setRecord((Record) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHumanDate(@Nullable String HumanDate) {
        this.mHumanDate = HumanDate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.humanDate);
        super.requestRebind();
    }
    @Override
    public void setRecord(@Nullable Record Record) {
        this.mRecord = Record;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.record);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a setter running during this pass leaves a
        // fresh bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local after the swap, so the whole pass uses the same
        // record and date references.
        java.lang.String humanDate = mHumanDate;
        uk.ac.mitedor.petchemo.data.Record record = mRecord;
        // These defaults apply when record is null: every text is null, and recordEntered stays
        // false, so the value views end up enabled.
        java.lang.String vomitVal = null;
        java.lang.String energyVal = null;
        int resultPhotoVisibility = 0;
        boolean recordEntered = false;
        java.lang.String recordPhoto = null;
        int photoBtnVisibility = 0;
        java.lang.String pooAppVal = null;
        java.lang.String pooFreqVal = null;
        java.lang.String otherTextVal = null;
        java.lang.String appetiteVal = null;
        boolean isFreshValue = false;
        boolean recordPhotoEmpty = false;

        if ((dirtyFlags & 0x6L) != 0) {
            if (record != null) {
                // read record.pooAppearance
                pooAppVal = record.getPooAppearance();
                // read record.photo
                recordPhoto = record.getPhoto();
                // read record.comments
                otherTextVal = record.getComments();
                // read record.vomiting
                vomitVal = record.getVomiting();
                // read record.energy
                energyVal = record.getEnergy();
                // read record.appetite
                appetiteVal = record.getAppetite();
                // read record.entered
                recordEntered = record.getEntered();
                // read record.pooFrequency
                pooFreqVal = record.getPooFrequency();
            }
            // A null photo counts the same as a non-empty one. recordPhotoEmpty stays false, so the
            // photo result is shown and the photo button is hidden. Only an empty string shows the
            // button.
            if (recordPhoto != null) {
                // read record.photo.equals("")
                recordPhotoEmpty = recordPhoto.equals("");
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(recordPhotoEmpty) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            // read !record.entered
            isFreshValue = !recordEntered;
            // read record.photo.equals("") ? View.GONE : View.VISIBLE
            resultPhotoVisibility = ((recordPhotoEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read record.photo.equals("") ? View.VISIBLE : View.GONE
            photoBtnVisibility = ((recordPhotoEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: entered true with photo "" gives isFreshValue false, which disables the five
        // value views, shows photoBtn and hides photoResult. With photo "a.jpg" the two
        // visibilities swap and the enabled states stay as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            this.appetiteValue.setEnabled(isFreshValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appetiteValue, appetiteVal);
            this.energyValue.setEnabled(isFreshValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.energyValue, energyVal);
            // otherText gets text only; its enabled state is never tied to entered.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.otherText, otherTextVal);
            // Both visibilities come from the same flag, so exactly one of photoBtn and
            // photoResult is visible after each record pass.
            this.photoBtn.setVisibility(photoBtnVisibility);
            this.photoResult.setVisibility(resultPhotoVisibility);
            this.pooAppearanceValue.setEnabled(isFreshValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pooAppearanceValue, pooAppVal);
            this.pooFreqValue.setEnabled(isFreshValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pooFreqValue, pooFreqVal);
            this.vomitingValue.setEnabled(isFreshValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vomitingValue, vomitVal);
        }
        // Runs on a humanDate change or invalidateAll, separately from the record.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView24, humanDate);
        }
    }
    // bit 0x1: humanDate, bit 0x2: record, bit 0x4: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
