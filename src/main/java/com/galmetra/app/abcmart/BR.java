/*
 * Declares binding id 0 as _all, which DataBinderMapperImpl maps back to that name.
 */
package com.galmetra.app.abcmart;

public class BR {
  public static final int _all = 0;
}
