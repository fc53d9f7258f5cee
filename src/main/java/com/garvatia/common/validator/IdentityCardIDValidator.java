package com.garvatia.common.validator;

public class IdentityCardIDValidator extends IDValidator {
	/**
	 * Two layouts, case-insensitive: two letters then six digits, or six digits then
	 * letters at 6 and 7. Ids shorter than eight characters throw.
	 */
	public boolean validate(String id){
		char piece[]=new char[2];
		int digit[]=new int[6];
		piece[0]=Character.toUpperCase(id.charAt(0));
		piece[1]=Character.toUpperCase(id.charAt(1));
		if('A'<=piece[0]&&piece[0]<='Z'){
			if('A'<=piece[1]&&piece[1]<='Z'){
				try{
					for(int i=0;i<6;i++){
						digit[i]=Integer.parseInt(id.substring(i+2,i+3));
					}
					return true;
				}catch(NumberFormatException e){
					return false;
				}
			}
		}
		piece[0]=Character.toUpperCase(id.charAt(6));
		piece[1]=Character.toUpperCase(id.charAt(7));
		if('A'<=piece[0]&&piece[0]<='Z'){
			if('A'<=piece[1]&&piece[1]<='Z'){
				try{
					for(int i=0;i<6;i++){
						digit[i]=Integer.parseInt(id.substring(i,i+1));
					}
					return true;
				}catch(NumberFormatException e){
					return false;
				}
			}
		}
		return false;
	}
}
