/*
 * A separate reply type that adds no fields to ModelBase's message.
 */
package com.galmetra.app.abcmart.vo;

public class ModelFcmTokenSave extends ModelBase
{
}
