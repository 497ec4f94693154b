package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates, in the shape the data-binding compiler gives it:
 * it merges the app's mapper, whose collectDependencies brings in the mapper of each module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.nordalix.combineapp.DataBinderMapperImpl());
  }
}
