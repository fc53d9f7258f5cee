package com.garvatia.common.persistency;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Persistent {
	/** Prefix of getter methods. */
	protected static final String GETTER_PREFIX = "get";
	
	/** Prefix of setter methods. */
	protected static final String SETTER_PREFIX = "set";
	
	/** The name of the database table corresponding to this persistent class. */
	protected final String tableName;
	
    public Persistent() {
    	// Uses the runtime class, so each subclass gets its own name, e.g. a.b.Item becomes
    	// a_b_Item.
    	tableName = getClass().getName().replace('.', '_');
    }
	
	public String tableName() {
		return tableName;
	}
	
	/**
	 * Returns a field name from a getter or setter method name following the standard naming conventions:
	 * 		if the method is a getter:
     * 			getFieldName -> fieldName
     * 		if the method is a setter:
     * 			setFieldName -> fieldName
	 * 
	 * @param methodName the methodName (getter or setter)
	 * 
	 * @return the name of the corresponding field
	 */
	public String fieldNameFromMethodName(String methodName) {
		// Drops three characters, the length of both prefixes; a bare "get" or "set" leaves an
		// empty buffer, and charAt(0) then throws.
		StringBuffer sb = new StringBuffer(methodName.substring(3));
		sb.setCharAt(0, Character.toLowerCase(sb.charAt(0)));
		return sb.toString();
	}
	
	public Map fieldsAndValues() {
		/**
		 * Get information about the current class
		 */
		Map fieldsAndValues = new HashMap();
		
		Class thisClass = getClass();
		Method[] thisMethods = thisClass.getMethods();
		for(int i = 0; i < thisMethods.length; i++) {
			Method method = thisMethods[i];
			
			if(method.getName().startsWith(GETTER_PREFIX)) {
				String field =  fieldNameFromMethodName(method.getName());
				// Skips Object.getClass(), which getMethods() also returns.
				if(!"class".equals(field)) {
					Object value = null;
					try {
						// Invoked with no arguments, so every public method starting with "get"
						// must take none. A failed call is printed and the field is still put with
						// value null.
						value = method.invoke(this);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
					
					fieldsAndValues.put(field, value);
				}
			}
		}
		
		return fieldsAndValues;
	}
	
	public void save() {
		System.out.println(fieldsAndValues());
	}
}
