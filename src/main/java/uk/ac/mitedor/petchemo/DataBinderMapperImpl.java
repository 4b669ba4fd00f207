/*
 * Connects the app's three data-bound layouts to their generated binding classes for the androidx
 * data binding library. A static table turns a layout resource id into a small code. getDataBinder
 * checks the root view's tag against the expected "layout/<name>_0" string before building the
 * matching binding. getLayoutId does the reverse lookup from tag to resource id,
 * convertBrIdToString turns BR ids back into names, and collectDependencies hands the library one
 * further mapper.
 */
package uk.ac.mitedor.petchemo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.ac.mitedor.petchemo.databinding.ActivityAddMedicationBindingImpl;
import uk.ac.mitedor.petchemo.databinding.ActivityMainBindingImpl;
import uk.ac.mitedor.petchemo.databinding.SideEffectRecordBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Codes start at 1 because the lookup's 0 stands for a layout not handled here.
     */
    private static final int LAYOUT_ACTIVITYADDMEDICATION = 1;
    private static final int LAYOUT_ACTIVITYMAIN = 2;
    private static final int LAYOUT_SIDEEFFECTRECORD = 3;
    /**
     * Maps a resource layout id to its LAYOUT_ code; get() returns 0 for layouts not bound here.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    /**
     * Java runs this holder's static block only on first use, so the name table is built when
     * convertBrIdToString is first called.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys;

        private InnerBrLookup() {
        }

        static {
            // Reverse of BR, so convertBrIdToString gives each id's name.
            SparseArray<String> result = new SparseArray<>(11);
            sKeys = result;
            result.put(BR.NewMedication, "NewMedication");
            result.put(BR._all, "_all");
            result.put(BR.data_code, "data_code");
            result.put(BR.data_patient_id, "data_patient_id");
            result.put(BR.data_patient_name, "data_patient_name");
            result.put(BR.formSpinnerPos, "formSpinnerPos");
            result.put(BR.frequencySpinnerPos, "frequencySpinnerPos");
            result.put(BR.humanDate, "humanDate");
            result.put(BR.intervalSpinnerPos, "intervalSpinnerPos");
            result.put(BR.medSpinnerPos, "medSpinnerPos");
            result.put(BR.record, "record");
        }
    }

    /**
     * Likewise built on the first getLayoutId call; its keys are the same tag strings
     * getDataBinder accepts.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys;

        private InnerLayoutIdLookup() {
        }

        static {
            HashMap<String, Integer> result = new HashMap<>(3);
            sKeys = result;
            result.put("layout/activity_add_medication_0", R.layout.activity_add_medication);
            result.put("layout/activity_main_0", R.layout.activity_main);
            result.put("layout/side_effect_record_0", R.layout.side_effect_record);
        }
    }

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_medication, LAYOUT_ACTIVITYADDMEDICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_effect_record, LAYOUT_SIDEEFFECTRECORD);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.activity_main gives 2, so the view's tag must be exactly
        // "layout/activity_main_0", or an IllegalArgumentException is thrown.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root has no tag cannot be matched, so it fails here rather than
            // returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (localizedLayoutId != LAYOUT_ACTIVITYADDMEDICATION) {
                if (localizedLayoutId != LAYOUT_ACTIVITYMAIN) {
                    if (localizedLayoutId == LAYOUT_SIDEEFFECTRECORD) {
                        if ("layout/side_effect_record_0".equals(tag)) {
                            return new SideEffectRecordBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for side_effect_record is invalid. Received: " + tag);
                    }
                } else if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBindingImpl(component, view);
                } else {
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
            } else if ("layout/activity_add_medication_0".equals(tag)) {
                return new ActivityAddMedicationBindingImpl(component, view);
            } else {
                throw new IllegalArgumentException("The tag for activity_add_medication is invalid. Received: " + tag);
            }
        }
        // Reached for layout ids not in the table.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Never builds a binding: returns null for empty input, unknown layouts or a tagged first
        // view, and throws only when the layout is known and the first view lacks a tag.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // Null and unrecognised tags both yield 0; for example "layout/side_effect_record_0"
        // yields R.layout.side_effect_record.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get gives null for ids outside the BR range 0 to 10.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // The list holds one entry, the base adapters mapper from the data binding library.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
