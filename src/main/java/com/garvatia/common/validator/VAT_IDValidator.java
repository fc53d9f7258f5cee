/*
 * Validates a VAT ID in one of two shapes, chosen by its first two characters. When both are
 * uppercase A–Z, validate checks that pair against the countryCodes table with countryValidate. It
 * then checks the rest of the id against a length and character pattern for that country in
 * codeValidate. Otherwise the id is taken as Hungarian: an eight-digit base number with a weighted
 * check digit, a one-digit VAT code and a two-digit county code looked up in countyCodes. isDigit
 * and isLetter are the character tests under every rule, and codeValidate and countryValidate also
 * leave their last result in instance fields.
 */
package com.garvatia.common.validator;

/**
 * This class is responsible to validate Hungarian VAT IDs
 * and the VAT IDs of the EU countries listed in countryCodes.
 */
public class VAT_IDValidator extends IDValidator {
    
    /**
     * countryValidate reads this table's code array directly, from index 0 up to getNumber().
     */
    countryCodes countries = new countryCodes();
    countyCodes counties = new countyCodes();
    
    /**
     * codeValid and blockValid keep the last results of codeValidate and countryValidate. validate
     * uses the return values, so these fields only mirror the most recent call on this instance.
     */
    boolean codeValid = false;
    boolean blockValid = false;
    
    /**
     * These are the lookup tables for isDigit and isLetter. letters holds uppercase ASCII only, so
     * 'a' fails isLetter.
     */
    int[] digits = {0,1,2,3,4,5,6,7,8,9};
    char[] letters = {'A','B','C','D','E','F','G','H','I','J','K','L','M',
                      'N','O','P','Q','R','S','T','U','V','W','X','Y','Z'};
    
    /**
     * Validates the VAT ID for Hungary and for the other countries
     * listed in countryCodes (given country code as input).
     * 
     * @param id This can be a VAT taxpayer ID for Hungary or another
     *		country with its two letter country code (like HU).
     */
    public boolean validate(String id) {
        
        boolean valid = false;
        
        // A null id throws NullPointerException, and an id shorter than two characters is not
        // valid. Index errors are caught only inside codeValidate, so a Hungarian id shorter than
        // ten characters, other than eleven, throws.
        if (id.length() < 2) return false;
        // countryCode is always the first two characters, and blockCode is everything after them.
        // Only the lettered branch uses blockCode.
        String countryCode = id.substring(0,2);
        String blockCode = id.substring(2, id.length());
        
        // isLetter needs both characters to be uppercase A–Z, so a lowercase prefix such as "hu"
        // falls through to the Hungarian branch.
        if (isLetter(countryCode)) { //it was not a Hungarian VAT ID
            if (countryValidate(countryCode) && codeValidate(countryCode,blockCode))
                valid = true;
        }
        else { //Hungarian VAT ID
            
            // For the 11-character id 12345676223 the base number is 12345676, the VAT code is "2"
            // at index 8 and the county is "23". The 13-character 12345676-2-23 takes the VAT code
            // from index 9, and its characters at indices 8 and 10 are not examined.
            String hunVATCode = id.substring(0,8);
            String countyCode = id.substring(id.length()-2,id.length());
            
            String VATCode;
            // Any length other than 11 takes the VAT code from index 9, while the county code is
            // always the last two characters.
            if (id.length()==11)
                VATCode = id.substring(8,9);
            else
                VATCode = id.substring(9,10);
            
            if (hunVATValidator(hunVATCode) && hunCountyValidator(countyCode) && hunVATCodeValidator(VATCode))
                valid = true;
        }
        return valid;
    }
    
    /**
     * The scan does not stop at the first match. It returns true when any code[] entry exactly
     * equals the two-letter prefix, and the comparison is case-sensitive.
     */
    public boolean countryValidate(String code) {
            blockValid = false;
            for (int i=0; i<countries.getNumber(); i++) {
                if (countries.code[i].equals(code))
                    blockValid = true;
            }
            return blockValid;
    }

    /**
     * Each rule is gated by block length and country, and ok is only ever set to true, so matching
     * any one rule is enough. An index error from any substring call is caught and makes the
     * result false.
     */
    public boolean codeValidate(String countryCode, String blockCode) {
            
            boolean ok = false;
            
            try {
                    // Eight-character blocks are all digits for the six listed countries. IE
                    // accepts, for example, 1A23456B: a digit, then a digit, letter, '+' or '*',
                    // then five digits and a final letter.
                    if (blockCode.length() == 8) {
                        if ((countryCode.equals("CZ") || 
                            countryCode.equals("FI") || 
                            countryCode.equals("HU") || 
                            countryCode.equals("LU") || 
                            countryCode.equals("MT") || 
                            countryCode.equals("SI"))
                              && isDigit(blockCode))
                            		ok = true;
                        if (countryCode.equals("IE")) {
                            if ( (     isDigit(blockCode.substring(1,2)) || 
                                        isLetter(blockCode.substring(1,2)) ||
                                        blockCode.substring(1,2).equals("+") ||
                                        blockCode.substring(1,2).equals("*") ) &&
                                     isDigit(blockCode.substring(0,1)) &&
                                     isLetter(blockCode.substring(7,8)) &&
                                     isDigit(blockCode.substring(2,7)) )
                                  ok = true;
                        }                
                    }
                    
                    // For nine-character blocks, AT needs U plus eight digits and CY needs eight
                    // digits plus L. ES needs a letter or digit at each end around seven digits,
                    // and the last group of countries needs nine digits.
                    if (blockCode.length() == 9) {
                        if (countryCode.equals("AT") && blockCode.charAt(0) == 'U' && isDigit(blockCode.substring(1,blockCode.length())))
                            ok = true;
                        if (countryCode.equals("CY") && blockCode.substring(8,9).equals("L") && isDigit(blockCode.substring(0,blockCode.length()-1)))
                            ok = true;
                        if (countryCode.equals("ES") && (isDigit(blockCode.substring(0,1)) || 
                                                         isLetter(blockCode.substring(0,1))) &&
                            (isDigit(blockCode.substring(8,9)) ||  	
                             isLetter(blockCode.substring(8,9))) && 
                            isDigit(blockCode.substring(1,blockCode.length()-1)))
                            ok = true;
                        if ((countryCode.equals("DE") || 
                            countryCode.equals("EE") || 
                            countryCode.equals("EL") || 
                            countryCode.equals("PT") ||
                            countryCode.equals("BE") ||
                            countryCode.equals("CZ") ||
                            countryCode.equals("LT") )&& isDigit(blockCode))
                            ok = true;
                    }
                    
                    // BE takes ten characters only when they start with 0, while CZ, PL and SK
                    // take any ten digits. So BE0123456789 passes and BE1123456789 does not.
                    if (blockCode.length() == 10) {
                            if (countryCode.equals("BE") && blockCode.substring(0,1).equals("0") && isDigit(blockCode.substring(1,blockCode.length()))) 
                                ok = true;
                            if ((countryCode.equals("CZ") || countryCode.equals("PL") || countryCode.equals("SK")) && isDigit(blockCode))
                                ok = true;
                    }
                    
                    if ( blockCode.length() == 11 && (countryCode.equals("IT") || countryCode.equals("LV")) && isDigit(blockCode))
                            ok = true;
                    
                    if ( blockCode.length() == 12) {
                            if ( (countryCode.equals("LT") || countryCode.equals("SE")) && isDigit(blockCode))
                                    ok = true;
                            // An NL block is nine digits, a B at index 9 and then two digits, as
                            // in 123456789B01.
                            if ( countryCode.equals("NL") && 
                                blockCode.substring(9,10).equals("B") &&
                                isDigit(blockCode.substring(0,9)) &&
                                isDigit(blockCode.substring(10,12)))
                                  ok = true;
                    }
                    
                    // The FR block is two letters or digits, a space and nine digits, twelve
                    // characters in all.
                    if (countryCode.equals("FR") && blockCode.length() == 12 && (isLetter(blockCode.substring(0,1)) || isDigit(blockCode.substring(0,1))) && (isLetter(blockCode.substring(1,2)) || isDigit(blockCode.substring(1,2))) && blockCode.substring(2,3).equals(" ") && isDigit(blockCode.substring(3,12)))
                        ok = true;
                    
                    if (countryCode.equals("GB")) {
                            // The GB form is three digits, a space, four digits, a space and two
                            // digits, eleven characters in all. A fifteen-character form must end
                            // in a space and three more digits.
                            if ( isDigit(blockCode.substring(0,3)) && blockCode.substring(3,4).equals(" ") && isDigit(blockCode.substring(4,8)) && blockCode.substring(8,9).equals(" ") && isDigit(blockCode.substring(9,11))) {
                                    if (blockCode.length() == 15 && blockCode.substring(11,12).equals(" ") && isDigit(blockCode.substring(12,15)))
                                            ok = true;
                                    else if (blockCode.length() == 11)
                                            ok = true;
                            }
                            // The five-character GB forms are GD or HA followed by three digits,
                            // as in GD123.
                            if ( blockCode.length() == 5 && isDigit(blockCode.substring(2,5)) && (blockCode.substring(0,2).equals("GD") || blockCode.substring(0,2).equals("HA")))
                                    ok = true;
                            
                    }
            }
            catch (StringIndexOutOfBoundsException e) {
                    ok = false;
            }
            codeValid = ok;
            return codeValid;
    }

    /**
     * Returns true when every character is one of A–Z, and an empty string returns true because
     * the loop never runs. The inner loop tries all 26 letters for each character without stopping
     * early.
     */
    public boolean isLetter(String blockCode) {
            boolean letter = true;
            boolean found = false;
            int i;
            int j;
            for (i=0; i<blockCode.length(); i++) {
                    found = false;
                    for (j=0; j<letters.length; j++)
                            if (blockCode.charAt(i)==letters[j])
                                    found = true;
                    if (!found)
                            letter = false;
            }
            return letter;
    }

    /**
     * A character counts as a digit when Character.getNumericValue gives 0 to 9. That also holds
     * for decimal digits of other scripts, while letters give 10 or more and fail. An empty string
     * returns true.
     */
    public boolean isDigit(String blockCode) {
            boolean digit = true;
            boolean found = false;
            int i;
            int j;
            for (i=0; i<blockCode.length(); i++) {
                    found = false;
                    for (j=0; j<digits.length; j++)
                    	try {
                            if (Character.getNumericValue(blockCode.charAt(i))==digits[j])
                                    found = true;
                	} catch (NumberFormatException e) {
                		digit = false;
                	}
                    if (!found)
                            digit = false;
            }
            return digit;
    }

    /**
     * Weights 9, 7, 3, 1 repeat over the first seven digits, and the eighth digit must equal (10 −
     * sum mod 10) mod 10. For 12345676 the sum is 9+14+9+4+45+42+21 = 144, so the check digit is 6
     * and the number passes, while 12345678 fails.
     */
    public boolean hunVATValidator(String VATID) {
        boolean valid = false;
        String multipliers = "9731";
        int i = 0;
        int sum = 0;
        if (isDigit(VATID)) {
            for (i=0; i < VATID.length()-1; i++) {
                  sum += (Character.digit(VATID.charAt(i),10))*(Character.digit(multipliers.charAt(i % 4),10));
            }
            if (((10 - sum % 10) % 10) == Character.digit(VATID.charAt(VATID.length()-1),10)) valid = true;
        }
        return valid;
    }
    
    /**
     * Accepts the code1 values 02–20 and 41–44 and the code2 values 22–40. So 01, 21 and 45, for
     * example, are refused.
     */
    public boolean hunCountyValidator(String county) {
        boolean valid = false;
        if (isDigit(county)) {
            for (int i=0; i<counties.getNumber(); i++) 
                if (counties.code1[i].equals(county) || counties.code2[i].equals(county))
                    valid = true;
        }
        return valid;
    }
    
    /**
     * The VAT code must be 1, 2 or 3. Only the first character is read, and validate always passes
     * a single character.
     */
    public boolean hunVATCodeValidator(String VATCode) {
        boolean valid = false;
        if (isDigit(VATCode)
            && (VATCode.charAt(0) == '1' || VATCode.charAt(0) == '2' || VATCode.charAt(0) == '3')) valid = true;
        
        return valid;
    }
}
