package com.garvatia.common.validator;

public class IBANAccountValidator extends IDValidator
{
	countryCodes countries=new countryCodes();
	int digits[]={0,1,2,3,4,5,6,7,8,9};
	char letters[]={'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'};
	/**
	 * An id too short for its parts, or whose positions 2 and 3 are not digits, is not valid.
	 */
	public boolean validate(String id)
	{
		boolean valid=false;
		try{
			if(	id.length()<35&&						   //maximum length of IBanAccount is 34
				countryValidate(id.substring(0,2))&&    //checking the country code 
				isAlphaNumeric(id)&&					   //checking the alphabet and digit
				IBANCheck(id)							   //function to check the modulo
			   )		valid=true;
		}catch(NumberFormatException e){ /*the check digits are not numeric*/
		}catch(StringIndexOutOfBoundsException e){ /*too few characters*/
		}
		return valid;
	}
	public boolean countryValidate(String code){		/*for checking the country code first 2 character*/
		boolean blockValid=false;
		for(int i=0;i<countries.getNumber();i++)
			if(countries.code[i].equals(code)) blockValid=true;
		return blockValid;
	}
	public boolean isAlphaNumeric(String blockCode)  //checking for both alphabet and digit
	{
		boolean blockValid=true;
		boolean found=false;
		for(int i=0;i<blockCode.length();i++)
		{
			found=false;
			for(int j=0;j<digits.length;j++)
			{
				try
				{
					// getNumericValue returns 10 to 35 for letters and -1 for other characters, so
					// only '0' to '9' match here. Lowercase letters fail both loops.
					if(Character.getNumericValue(blockCode.charAt(i))==digits[j]) 
						found=true;
				}
				catch(NumberFormatException e){found=false;}
			}
			if(!found)
			{
				for(int j=0;j<letters.length;j++)
				{
					if(blockCode.charAt(i)==letters[j]) 
						found=true;
				}
			}
			if(found==false) 
				blockValid=false; //if one fails return false
		}	
		return blockValid;
	}
	public boolean IBANCheck(String IBANAccount)	// function for checking the modulo
	{
		boolean valid=false;
		// Throws NumberFormatException, which validate takes as invalid, when the check digits are
		// not numeric. The parsed value is not kept.
		Integer.parseInt(IBANAccount.substring(2,4)); //the check digits must be numeric
		int i=9;	
		int stub=0; //initializing the stub value to zero
		// Moves the first four characters to the end, e.g. "AB12CD" becomes "CDAB12".
		String IBAN_step1=new StringBuffer().append(IBANAccount.substring(4,IBANAccount.length())).append(IBANAccount.substring(0,4)).toString();		  
		//1.step: converting all the characters into number
		//2.step: taking the first 9 digits and converting them to an integer `A'.  
		//3.step: taking away from `A' the largest possible multiple of 97 
		//4.step: putting the result in front of the next 7 digits of the IBAN to obtain a new 9 digits value `B'
		//5.step: carry out the same exercise with B to get a two digit number `C'.  
		//repeating the steps 4 and 5 for 9digit number.
		String IBAN_step2=charToInt_conv(IBAN_step1); //conversion done .. now step2
		// Mod 97 is taken in pieces so each value fits an int: 123456789 % 97 = 39, and 39 is then
		// prefixed to the next seven digits. stub stays below 97, so a piece never exceeds nine
		// digits.
		stub=Integer.parseInt(IBAN_step2.substring(0,9))%97; //taking first 9 digits
		while(i<IBAN_step2.length())
		{
			int num=9-Integer.toString(stub).length(); //number of digit require to complete 9 digit at a time
			if((i+num)<IBAN_step2.length()) //if complete 9 digit can be formed
			{
				stub=Integer.parseInt(new StringBuffer().append(Integer.toString(stub)).append(IBAN_step2.substring(i,i+num)).toString())%97;
				i=i+num;
			}
			else	//complete 9 digit cannot be formed .. every digits are taken
			{
				stub=Integer.parseInt(new StringBuffer().append(Integer.toString(stub)).append(IBAN_step2.substring(i,IBAN_step2.length())).toString())%97;
				i=IBAN_step2.length();
			}
		}
		// A remainder of 1 is the pass condition.
		if(stub==1) valid=true; //check the stub value 1 
		return valid;
	}

	/**
	 * Replaces each letter by j+10, A=10 to Z=35. The string grows by one character per letter,
	 * and the inserted digits are never matched again.
	 */
	public String charToInt_conv(String IBAN_step1)
	{
		for(int i=0;i<IBAN_step1.length();i++)
		{
			for(int j=0;j<letters.length;j++)
				if(IBAN_step1.charAt(i)==letters[j]) 
					IBAN_step1=new StringBuffer().append(IBAN_step1.substring(0,i)).append(j+10).append(IBAN_step1.substring(i+1,IBAN_step1.length())).toString();
		}
		return IBAN_step1;
		
	}
}
