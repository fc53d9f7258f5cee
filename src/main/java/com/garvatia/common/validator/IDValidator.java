/*
 * Each validator subclass implements this one boolean check of an id.
 */
package com.garvatia.common.validator;

public abstract class IDValidator {
	public abstract boolean validate(String id);	
}
