/*
 * Registers the app's generated binding mapper with the merged mapper it extends.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.normebex.next.DataBinderMapperImpl());
  }
}
