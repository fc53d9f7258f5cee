/*
 * Holds three parallel lookup tables filled by the constructor: a two-digit code at each index,
 * with the matching name1 and name2 entries at the same index. Each new instance rebuilds the
 * tables, and the trade register validator reads the arrays directly, matching the first and
 * second two-digit groups of an id against code.
 */
package com.garvatia.common.validator;

public class Codes {
	/**
	 * Sets the length of all three arrays when the fields initialise; getNumber reports this
	 * value, not the count of filled entries.
	 */
	int number=25;
	String code[]=new String[number];
	String name1[]=new String[number];
	String name2[]=new String[number];
	/**
	 * Fills indices 0 to 19 with codes "01" to "20", so each code is its index plus one; later
	 * slots stay null.
	 */
	public Codes(){
		/*initializing the arrays code[], name1[], name2[]*/
		code[0]="01";name1[0]="Budapest";name2[0]="Vallalat";                               
		code[1]="02";name1[1]="Baranya megye";name2[1]="Szovetkezet";                           
		code[2]="03";name1[2]="Bacs-Kiskun megye";name2[2]="Kozkereseti tarsasag";                   
		code[3]="04";name1[3]="Bekes megye";name2[3]="Gazdasagi munkakozosseg";                 
		code[4]="05";name1[4]="Borsod-Abauj-Zemplen megye";name2[4]="Jogi szemely felelossegvallalasaval mukodo gazdasagi munkakozosseg";
		code[5]="06";name1[5]="Csongrad megye";name2[5]="Beteti tarsasag";                        
		code[6]="07";name1[6]="Fejer megye";name2[6]="Egyesules";                              
		code[7]="08";name1[7]="Gyor-Moson-Sopron megye";name2[7]="Kozos vallalat";                         
		code[8]="09";name1[8]="Hajdu-Bihar megye";name2[8]="Korlatolt felelossegu tarsasag";                
		code[9]="10";name1[9]="Heves megye";name2[9]="Reszvenytarsasag";                         
		code[10]="11";name1[10]="Komarom-Esztergom megye";name2[10]="Egyeni ceg";                      
		code[11]="12";name1[11]="Nograd megye";name2[11]="Kulfoldiek magyarorszagi kozvetlen kereskedelmi kepviselete";
		code[12]="13";name1[12]="Pest megye";name2[12]="Oktatoi munkakozosseg";                   
		code[13]="14";name1[13]="Somogy megye";name2[13]="Kozhasznu tarsasag";                       
		code[14]="15";name1[14]="Szabolcs-Szatmar-Bereg megye";name2[14]="Erdobirtokossagi tarsulat";                
		code[15]="16";name1[15]="Jasz-Nagykun-Szolnok megye";name2[15]="Vizgazdalkodasi tarsulat";                  
		code[16]="17";name1[16]="Tolna megye";name2[16]="Kulfoldi vallalkozas magyarorszagi fioktelepe";            
		code[17]="18";name1[17]="Vas megye";name2[17]="Vegrehajtoi iroda";                        
		code[18]="19";name1[18]="Veszprem megye";name2[18]="Europai gazdasagi egyesules";               
		code[19]="20";name1[19]="Zala megye";name2[19]="Europai reszvenytarsasag";  
	}
	public int getNumber(){
		return number;
	}
}
