package androidx.databinding;

/**
 * The app's mapper that DataBindingUtil asks: it hands on to this module's mapper and, through
 * it, to the ones it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new com.galmetra.app.abcmart.DataBinderMapperImpl());
  }
}
