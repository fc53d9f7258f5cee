/*
 * Checks a trade register id: a known two-digit code, an optional dash, a second known code, an
 * optional dash, then six digits, with the length fixed by the layout. Names are printed as each
 * pair matches; ids too short for their layout throw rather than return false.
 */
package com.garvatia.common.validator;

public class TradeRegisterIDValidator extends IDValidator {
	public boolean validate(String id){
		Codes code=new Codes();/*initializing the code object from the Codes class*/
		int type1=0; int type2=0;int i=0; /*type1 and type2 record the layout of the id*/
		boolean valid=false;
		try{
			String part=id.substring(0,2);
			while(i<21&&valid==false)
			{
				if(part.equals(code.code[i]))
				{
					valid=true;
					System.out.println(code.name1[i]);
					
				}
				else i++;
			}
			if(valid==false) return false;
			// The dash moves the second pair: "01-09..." reads positions 3 to 5, "0109..." reads 2
			// to 4.
			if(id.charAt(2)=='-') {part=id.substring(3,5);type1=1;}
			else {part=id.substring(2,4);type1=2;}//depending on the existence of a '-' we are taking from different positions

			i=0;valid=false;
			while(i<21&&valid==false)
			{
				if(part.equals(code.code[i]))
				{valid=true;
				System.out.println(code.name2[i]);}
				else i++;
			}
			if(valid==false) return false;
			switch(type1)
			{
				case 1:
					if(id.charAt(5)=='-')
					{
						for(i=6;i<12;i++) type2=Integer.parseInt(id.substring(i,i+1));
						type2=1;
					}
					else
					{
						for(i=5;i<11;i++) type2=Integer.parseInt(id.substring(i,i+1));
						type2=2;
					}
					break;
				case 2:
					if(id.charAt(4)=='-')
					{
						for(i=5;i<11;i++) type2=Integer.parseInt(id.substring(i,i+1));
						type2=3;
					}
					else
					{
						for(i=4;i<10;i++) type2=Integer.parseInt(id.substring(i,i+1));
						type2=4;
					}break;
				default :
					return false;
			}
			// Trailing characters fail here: "01-09-123456" is layout 1 and must be 12 long,
			// "0109123456" layout 4 and 10 long.
			switch(type2)
			{
				case 1: if(id.length()==12) return true;
						else return false;
				case 2: if(id.length()==11) return true; 
						else return false;
				case 3: if(id.length()==11) return true; 
						else return false;
				case 4: if(id.length()==10) return true;
						else return false;
				default: return false;
			}
		}catch(NumberFormatException e){
			return false;
		}
	}
}
