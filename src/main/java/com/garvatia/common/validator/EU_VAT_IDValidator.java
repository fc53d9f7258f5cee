package com.garvatia.common.validator;

public class EU_VAT_IDValidator extends IDValidator {
	countryCodes countries=new countryCodes(); /*iniatilazing the model class*/
	/**
	 * countryValidate and codeValidate set these fields anew on each call.
	 */
	boolean codeValid=false;
	boolean blockValid=false;
	int digits[]={0,1,2,3,4,5,6,7,8,9};
	String letters[]={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	public boolean validate(String id){
		boolean valid=false;
		if(id.length()<2) return false; /*no room for a country code*/
		String countryCode=id.substring(0,2);
		String blockCode=id.substring(2,id.length());
		if (countryValidate(countryCode)&&codeValidate(countryCode,blockCode))
		valid=true;
		return valid;
	}
	public boolean countryValidate(String code){	/*for checking the country code first 2 character*/			
		blockValid=false;
		for(int i=0;i<countries.getNumber();i++){
			if(countries.code[i].equals(code)) 
				blockValid=true;
		}
		return blockValid;
	}
	/**
	 * Branches on the block length, and each country is accepted only in the lengths listed for
	 * it, e.g. CZ in 8, 9 or 10 digits. Both codes are printed to standard output.
	 */
	public boolean codeValidate(String countryCode,String blockCode) /*the VAT ID validation on the basis of the per-country formats*/
	{	
		boolean ok=false;
		System.out.print(countryCode);
		System.out.println(blockCode);
		try{
			if(blockCode.length()==8){
				if((countryCode.equals("CZ")||countryCode.equals("FI")||countryCode.equals("HU")||countryCode.equals("LU")||countryCode.equals("MT")||countryCode.equals("SI"))&&isDigit(blockCode)) ok=true;
				// IE, 8 characters: a digit, then a digit, letter, '+' or '*', then five digits,
				// then a letter.
				if((countryCode.equals("IE"))&&
					(isDigit(blockCode.substring(1,2))||isLetter(blockCode.substring(1,2))||blockCode.substring(1,2).equals("+")||blockCode.substring(1,2).equals("*"))&&
					isDigit(blockCode.substring(0,1))&&
					isLetter(blockCode.substring(7,8))&&
					isDigit(blockCode.substring(2,7)))ok=true;
				}
			if(blockCode.length()==9){
				if(countryCode.equals("AT")&&blockCode.substring(0,1).equals("U")&&isDigit(blockCode.substring(1,blockCode.length()))) ok=true;
				if(countryCode.equals("CY") && blockCode.substring(8,9).equals("L")&&isDigit(blockCode.substring(0,blockCode.length()-1)) ) ok=true;
				// ES, 9 characters: a digit or letter at each end, with seven digits between.
				if(countryCode.equals("ES") && (isDigit(blockCode.substring(0,1))||isLetter(blockCode.substring(0,1)))&&
					(isDigit(blockCode.substring(8,9))||isLetter(blockCode.substring(8,9)))&&
					isDigit(blockCode.substring(1,blockCode.length()-1))) ok=true;
				if((countryCode.equals("DE")||countryCode.equals("EE")||countryCode.equals("EL")||countryCode.equals("PT")||
					countryCode.equals("BE")|| countryCode.equals("CZ")||countryCode.equals("LT"))&&isDigit(blockCode)) 
					ok=true;
			}
			if(blockCode.length()==10){
				if(countryCode.equals("BE")&&blockCode.substring(0,1).equals("0")&&isDigit(blockCode.substring(1,blockCode.length()))) ok=true;
				if((countryCode.equals("CZ")||countryCode.equals("PL")||countryCode.equals("SK"))&&isDigit(blockCode)) ok=true;
			}
			if(blockCode.length()==11)
				if((countryCode.equals("IT")||countryCode.equals("LV"))&&isDigit(blockCode)) ok=true;
			if(blockCode.length()==12){
				if((countryCode.equals("LT")||countryCode.equals("SE"))&&isDigit(blockCode)) ok=true;
				// NL, 12 characters: nine digits, 'B', then two digits.
				if(countryCode.equals("NL")&&blockCode.substring(9,10).equals("B")&&isDigit(blockCode.substring(0,9))&&isDigit(blockCode.substring(10,12))) ok=true;
				}
			// The GB check runs for any length, so shorter block codes throw in substring and end
			// as false in the catch below. FR: two letters or digits, a space, then nine digits,
			// twelve characters in all.
			if(countryCode.equals("FR")&&blockCode.length()==12&&
					(isLetter(blockCode.substring(0,1))||isDigit(blockCode.substring(0,1)))&&
					(isLetter(blockCode.substring(1,2))||isDigit(blockCode.substring(1,2)))&&
					blockCode.substring(2,3).equals(" ")&&
					isDigit(blockCode.substring(3,12)))	ok=true;
			// GB accepts "123 4567 89" (11 characters), the same followed by a space and three
			// digits (15 characters), or GD or HA plus three digits.
			if(countryCode.equals("GB")){
				if(isDigit(blockCode.substring(0,3))&&blockCode.substring(3,4).equals(" ")&&isDigit(blockCode.substring(4,8))&&blockCode.substring(8,9).equals(" ")&&isDigit(blockCode.substring(9,11))){
					if(blockCode.length()==15&&blockCode.substring(11,12).equals(" ")&&isDigit(blockCode.substring(12,15))) ok=true;
					else if(blockCode.length()==11) ok=true;				
					}
				if(blockCode.length()==5&&isDigit(blockCode.substring(2,5))&&(blockCode.substring(0,2).equals("GD")||blockCode.substring(0,2).equals("HA"))) ok=true;
				}
		}
		catch(StringIndexOutOfBoundsException e){ /*if any of the if strings are not valid*/
			ok=false; /*String index out of range exception is thrown*/
		}
		codeValid=ok;
		return codeValid;
	}
	/**
	 * Only uppercase A to Z count. An empty string returns true.
	 */
	public boolean isLetter(String blockCode){ /*to check if an entire string is letter*/
		boolean letter=true; boolean found=false;
		for(int i=0;i<blockCode.length();i++){
			found=false;
			for(int j=0;j<letters.length;j++)
				if(blockCode.substring(i,i+1).equals(letters[j]))
					found=true;
			if(found==false) letter=false;
		}
		return letter;
	}
	/**
	 * An empty string returns true. A lone sign such as "+" fails, because parseInt rejects it.
	 */
	public boolean isDigit(String blockCode){ /*to check if an entire string is digit*/
		boolean digit=true; boolean found=false;
		for(int i=0;i<blockCode.length();i++){
			found=false;
			for(int j=0;j<digits.length;j++)
			try{
				if(Integer.parseInt(blockCode.substring(i,i+1))==digits[j])
					found=true;
			}catch(NumberFormatException e){digit=false;} /*if the string contains a letter number format exception is thrown*/
				if(found==false) digit=false;
			}
		return digit;
	}
}
