/*
 * Carries only the inherited message; it exists as a separate reply type.
 */
package com.galmetra.app.abcmart.vo;

public class ModelDeviceTokenSave extends ModelBase
{
}
