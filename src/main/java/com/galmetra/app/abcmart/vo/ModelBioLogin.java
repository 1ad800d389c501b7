/*
 * A reply with nothing beyond ModelBase's message field, kept as its own type.
 */
package com.galmetra.app.abcmart.vo;

public class ModelBioLogin extends ModelBase
{
}
