/*
 * Holds a fixed table of Hungarian bank GIRO codes, each a three-digit string paired by index with
 * a display name. The constructor fills both parallel arrays. bankAccountIDValidator reads code[]
 * in giroValidate and name[] in getBankName through package access, scanning every index below
 * getNumber().
 */
package com.garvatia.common.validator;

/**
 * This class stores the Hungarian bank GIRO codes and bank names
 * for other classes.
 */
public class bankGIROCodes {
        
        /**
         * Field initializers run in order, so this value sizes both arrays. Raising it without
         * filling the new slots would leave null entries, and the scans that call code[i].equals
         * would then throw.
         */
        int number = 43;
        /**
         * code[i] and name[i] describe the same bank. The codes are distinct strings, so a lookup
         * finds at most one entry.
         */
        String[] code = new String[number];
        String[] name = new String[number];
        
        /**
         * Fills every index from 0 to 42, matching number = 43. Callers scan the whole table, so
         * the order of entries does not change any result.
         */
        public bankGIROCodes() {
                // Names are returned exactly as stored, so the trailing spaces on several entries
                // are part of what getBankName gives back.
                code[0]  = "105";       name[0]  = "\ufffdltal\ufffdnos \ufffdrt\ufffdkforgalmi Bank Rt.";
                code[1]  = "131";       name[1]  = "BNP Paribas Hung\ufffdria Bank Rt. ";
                code[2]  = "101";       name[2]  = "Budapest Hitel \ufffds Fejleszt\ufffdsi Bank Rt. ";
                code[3]  = "107";       name[3]  = "CIB K\ufffdz\ufffdp-Eur\ufffdpai Nemzetk\ufffdzi Bank Rt. ";
                code[4]  = "108";       name[4]  = "Citibank Budapest Rt.";
                code[5]  = "142";       name[5]  = "Commerzbank Budapest Rt. ";
                code[6]  = "172";       name[6]  = "Credigen Bank Rt.";
                code[7]  = "136";       name[7]  = "Credit Lyonnais Bank Magyarorsz\ufffdg Rt. ";
                code[8]  = "135";       name[8]  = "Daewoo Bank (Magyarorsz\ufffdg) Rt. ";
                code[9]  = "163";       name[9]  = "Deutsche Bank Rt.";
                code[10] = "174";       name[10]  = "Dresdner Bank (Hung\ufffdria) Rt.";
                code[11] = "116";       name[11] = "Erste Bank Hungary Rt. ";
                code[12] = "168";       name[12] = "FHB F\ufffdldhitel \ufffds Jelz\ufffdlog Bank Rt.";
                // Codes in the 880s sit beside the 1xx codes. giroValidate compares whole strings,
                // so no numeric range is assumed.
                code[13] = "880";       name[13] = "Fundamenta Magyar-N\ufffdmet Lak\ufffdstakar\ufffdkp\ufffdnzt\ufffdr Rt.";
                code[14] = "164";       name[14] = "GMAC Bank Hungary Rt. ";
                code[15] = "114";       name[15] = "Hanwha Bank Magyarorsz\ufffdg Rt. ";
                code[16] = "109";       name[16] = "HVB Bank Hungary Rt. ";
                code[17] = "171";       name[17] = "HVB Jelz\ufffdlogbank Rt.";
                code[18] = "111";       name[18] = "Inter-Eur\ufffdpa Bank Rt. ";
                code[19] = "137";       name[19] = "Internationale Nederlanden Bank (Magyarorsz\ufffdg) Rt. (ING Bank) ";
                code[20] = "104";       name[20] = "Kereskedelmi \ufffds Hitelbank Rt. ";
                code[21] = "113";       name[21] = "Konzumbank Kereskedelmi Bank Rt. ";
                code[22] = "882";       name[22] = "Lak\ufffdskassza Els\ufffd \ufffdltal\ufffdnos Lak\ufffdstakar\ufffdkp\ufffdnzt\ufffdr Rt. ";
                code[23] = "146";       name[23] = "Magyar Fejleszt\ufffdsi Bank Rt.";
                code[24] = "167";       name[24] = "Magyar Cetelem Bank";
                code[25] = "148";       name[25] = "Magyar Export-Import Bank Rt. (Eximbank)";
                code[26] = "103";       name[26] = "Magyar K\ufffdlkereskedelmi Bank Rt.";
                code[27] = "190";       name[27] = "Magyar Nemzeti Bank";
                code[28] = "115";       name[28] = "Magyar Takar\ufffdksz\ufffdvetkezeti Bank Rt. ";
                code[29] = "141";       name[29] = "Magyarorsz\ufffdgi Volksbank Rt. ";
                code[30] = "128";       name[30] = "Merkantil Bank Rt. ";
                code[31] = "147";       name[31] = "Nemzetk\ufffdzi Kereskedelmi Bank Rt. (IC Bank)";
                code[32] = "117";       name[32] = "Orsz\ufffdgos Takar\ufffdkp\ufffdnzt\ufffdr \ufffds Kereskedelmi Bank Rt. ";
                code[33] = "884";       name[33] = "OTP Jelz\ufffdlogbank Rt. ";
                code[34] = "881";       name[34] = "OTP Lak\ufffdstakar\ufffdkp\ufffdnzt\ufffdr Rt.";
                code[35] = "883";       name[35] = "Otthon Magyar-Osztr\ufffdk Lak\ufffdstakar\ufffdkp\ufffdnzt\ufffdr Rt.";
                code[36] = "173";       name[36] = "Polg\ufffdri Kereskedelmi Bank Rt. ";
                code[37] = "160";       name[37] = "Porsche Bank Hung\ufffdria Rt.";
                code[38] = "119";       name[38] = "Postabank \ufffds Takar\ufffdkp\ufffdnzt\ufffdr Rt.";
                code[39] = "120";       name[39] = "Raiffeisen Bank Rt.";
                code[40] = "138";       name[40] = "R\ufffdk\ufffdczi Region\ufffdlis Fejleszt\ufffdsi Bank Rt.";
                code[41] = "121";       name[41] = "Westdeutsche Landesbank (Hung\ufffdria) Rt.";
                // Code 100 comes last, but because every lookup scans all entries, its position
                // does not matter.
                code[42] = "100";       name[42] = "Magyar \ufffdllamkincst\ufffdr ";
        }
        
        /**
         * Both scans in bankAccountIDValidator use this as their loop bound.
         */
        public int getNumber() {
                return number;
        }
}
