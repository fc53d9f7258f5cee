/*
 * Checks a Hungarian bank account number of 16, 17, 24 or 26 characters. Its first three
 * characters must be a GIRO code from bankGIROCodes, found by giroValidate. Its first eight
 * characters and its remaining digits must each pass the same 9-7-3-1 weighted check-digit test in
 * checkBlock. getBankName uses the same three-character prefix to look up a display name in that
 * table.
 */
package com.garvatia.common.validator;

/**
 * This class is responsible to validate Hungarian bank accounts
 * and bank GIRO codes.
 */
public class bankAccountIDValidator extends IDValidator{
    
        bankGIROCodes giroCodes = new bankGIROCodes();
        
        public bankAccountIDValidator() {}
        
        /**
         * Accepted lengths are 16, 17, 24 and 26. Lengths 17 and 26 assume a separator at index 8,
         * and 26 has another at index 17. Any other length returns false, but an id shorter than
         * eight characters throws first.
         */
        public boolean validate(String id) {
            boolean valid = false;
            String giroCode = id.substring(0,3);
            String block1 = id.substring(0,8);
            
            // For 24 and 26 characters the second and third blocks are checked as one 16-character
            // run, so the weights and the single check digit span both blocks.
            switch (id.length()) {
                case 16:
                    String block216 = id.substring(8,16);
                    if (giroValidate(giroCode) && checkBlock(block1) && checkBlock(block216)) valid = true;
                    break;
                case 17:
                    String block217 = id.substring(9,17);
                    if (giroValidate(giroCode) && checkBlock(block1) && checkBlock(block217)) valid = true;
                    break;
                case 24:
                    String block224 = id.substring(8,16);
                    String block324 = id.substring(16,24);
                    if (giroValidate(giroCode) && checkBlock(block1) && checkBlock( new StringBuffer().append(block224).append(block324).toString() )) valid = true;
                    break;
                case 26:
                    String block226 = id.substring(9,17);
                    String block326 = id.substring(18,26);
                    if (giroValidate(giroCode) && checkBlock(block1) && checkBlock( new StringBuffer().append(block226).append(block326).toString() )) valid = true;
            }
            return valid;
        }
        
        public boolean giroValidate(String giro) {
                boolean valid = false;
                for (int i=0; i<giroCodes.getNumber(); i++)
                        if (giroCodes.code[i].equals(giro)) 
                            valid = true;
                return valid;
        }
        
        /**
         * Weights 9, 7, 3, 1 cycle over all but the last character, which must equal (10 − sum mod
         * 10) mod 10. For 11773016 the sum is 9+7+21+7+27+0+3 = 74, so the last digit must be 6.
         * An empty code makes charAt throw.
         */
        public static boolean checkBlock(String code) {
                String multipliers = "9731";
                int i = 0;
                int sum = 0;
                for (i=0; i < code.length()-1; i++) {
                      sum += (Character.digit(code.charAt(i),10))*(Character.digit(multipliers.charAt(i % 4),10));
                }
                return (( (10 - sum % 10) % 10) == Character.digit(code.charAt(code.length()-1),10));
        }
        
        /**
         * Returns an empty string when no GIRO code matches, and an id shorter than three
         * characters throws.
         */
        public String getBankName(String id) {
                String giroCode = id.substring(0,3);
                String name = "";
                for (int i=0; i<giroCodes.getNumber(); i++)
                        if (giroCodes.code[i].equals(giroCode)) {
                                name = giroCodes.name[i];
                        }
                return name;
        }
}
