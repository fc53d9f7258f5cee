package com.garvatia.common.validator;

public class PassportIDValidator extends IDValidator {
	/**
	 * Two letters, case-insensitive, then six digits. Anything past index 7 is not examined,
	 * and shorter ids throw.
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
			else{
				return false;
			}
		}
		else{
			return false;
		}
	}
}
