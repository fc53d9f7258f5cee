/*
 * Holds the two-letter country codes that VAT_IDValidator.countryValidate accepts, each paired by
 * index with a display name in name[]. A code found here passes the country check, but the id
 * still needs a format rule for that code in codeValidate to be valid.
 */
package com.garvatia.common.validator;

/**
 * This class identifies 25 EU countries by their codes and names.
 */
public class countryCodes {
        
        /**
         * Sizes both arrays, and the constructor fills indices 0 to 24.
         */
        int number = 25;
        /**
         * Codes are uppercase to match isLetter, which accepts only A–Z, so a lowercase prefix
         * never reaches this table.
         */
        String[] code = new String[number];
        String[] name = new String[number];
        
        public countryCodes() {
            code[0]  = "AT";    name[0]  = "Ausztria";
            code[1]  =	"BE";	name[1] =  "Belgium";
            code[2]  =	"CY";	name[2] =  "Ciprus";
            code[3]  =	"CZ";	name[3] =  "Cseh K\ufffdzt\ufffdrsas\ufffdg";
            code[4]  =	"DE";	name[4] =  "N\ufffdmetorsz\ufffdg";
            code[5]  =	"DK";	name[5] =  "D\ufffdnia";
            code[6]  =	"EE";	name[6] =  "\ufffdsztorsz\ufffdg";
            code[7]  =	"EL";	name[7] =  "G\ufffdr\ufffdgorsz\ufffdg";     //EL is the code for Greece
            code[8]  =	"ES";	name[8] =  "Spanyolorsz\ufffdg";
            code[9]  =	"FI";	name[9] =  "Finnorsz\ufffdg";
            code[10] = "FR";	name[10] = "Franciaorsz\ufffdg";
            code[11] = "GB";	name[11] = "Egyes\ufffdlt Kir\ufffdlys\ufffdg";
            code[12] = "HU";	name[12] = "Magyarorsz\ufffdg";
            code[13] = "IE";	name[13] = "\ufffdrorsz\ufffdg";
            code[14] = "IT";	name[14] = "Olaszorsz\ufffdg";
            code[15] = "LT";	name[15] = "Litv\ufffdnia";
            code[16] = "LU";	name[16] = "Luxemburg";
            code[17] = "LV";	name[17] = "Lettorsz\ufffdg";
            code[18] = "MT";	name[18] = "M\ufffdlta";
            code[19] = "NL";	name[19] = "Hollandia";
            code[20] = "PL";	name[20] = "Lengyelorsz\ufffdg";
            code[21] = "PT";	name[21] = "Portug\ufffdlia";
            code[22] = "SE";	name[22] = "Sv\ufffddorsz\ufffdg";
            code[23] = "SI"; 	name[23] = "Szlov\ufffdnia";
            code[24] = "SK"; 	name[24] = "Szlov\ufffdkia";
        }
        
        public int getNumber() {
                return number;
        }
        
}
