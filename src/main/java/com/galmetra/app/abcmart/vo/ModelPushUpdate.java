/*
 * Reply to a push-setting update; it adds nothing to ModelBase.
 */
package com.galmetra.app.abcmart.vo;

public class ModelPushUpdate extends ModelBase
{
}
