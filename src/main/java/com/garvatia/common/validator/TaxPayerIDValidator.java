package com.garvatia.common.validator;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TaxPayerIDValidator extends IDValidator {
	/**
	 * Needs ten digits starting with 8. Ids shorter than ten characters throw from substring before
	 * the length check.
	 */
	public boolean validate(String id){
		int digit[]=new int[10];
		/*testing if the string is a number*/
		try{
			for(int i=0;i<10;i++){
		  		digit[i]=Integer.parseInt(id.substring(i,i+1));
		  	}
	  	}catch(NumberFormatException e){
	  		return false;
	  	}
	  	
	  	/*testing if the date is correct*/
	  	int date=Integer.parseInt(id.substring(1, 6));
	  	int product=0;
	  	int sumOfProduct=0;
	  	Calendar today=Calendar.getInstance();
		
		GregorianCalendar day=new GregorianCalendar(1867,0,1);	//lower end of the range: 1867, January, 1st
		int days=0;
		while (day.before(today)) {
			day.add(Calendar.DATE, 1);
			days++;
		}
		if(id.length()==10){
			if(digit[0]==8){
				if(date<=days){
					// Weights 1 to 9 on the first nine digits, taken mod 11, must equal the last
					// digit: 8000000008 gives 8*1=8. A remainder of 10 can never match.
					for(int i=0;i<9;i++){
			  			product=digit[i]*(i+1);
						sumOfProduct=sumOfProduct+product;
			  		}
					if(sumOfProduct%11==digit[9]){
					  return true;
					}
					else{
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
		else{
			return false;
		}
	}
}
