package androidx.databinding;

/**
 * Written by the data-binding compiler in a normal build: DataBindingUtil creates it and it hands
 * on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new uk.ac.mitedor.petchemo.DataBinderMapperImpl());
    }
}
