/*
 * Declares an empty public class with no fields or methods.
 */
package com.galmetra.app.abcmart;

public class DataBindingTriggerClass {}
