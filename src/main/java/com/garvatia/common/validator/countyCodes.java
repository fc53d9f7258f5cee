/*
 * Holds the Hungarian county codes used by VAT_IDValidator.hunCountyValidator. It accepts the last
 * two characters of an id when they equal code1[i] or code2[i] for some index i below getNumber().
 * Each index pairs its codes with a display name in name[].
 */
package com.garvatia.common.validator;

/**
 * This class identifies Hungarian counties by their codes and names.
 */
public class countyCodes {
        
        /**
         * Sizes all three arrays, and the constructor fills indices 0 to 22.
         */
        int number = 23;
        String[] code1 = new String[number];
        String[] code2 = new String[number];
        String[] name = new String[number];
        
        public countyCodes() {
                // For indices 0 to 18, code2 is code1 plus 20, as with 02 and 22, so each of these
                // counties has two accepted codes.
                code1[0] = "02";    code2[0] = "22";      name[0] = "Baranya megye";
                code1[1] = "03";    code2[1] = "23";      name[1] = "B\ufffdcs-Kiskun megye";
                code1[2] = "04";    code2[2] = "24";      name[2] = "B\ufffdk\ufffds megye";
                code1[3] = "05";    code2[3] = "25";      name[3] = "Borsod-Aba\ufffdj-Zempl\ufffdn megye";
                code1[4] = "06";    code2[4] = "26";      name[4] = "Csongr\ufffdd megye";
                code1[5] = "07";    code2[5] = "27";      name[5] = "Fej\ufffdr megye";
                code1[6] = "08";    code2[6] = "28";      name[6] = "Gy\ufffdr-Moson-Sopron megye";
                code1[7] = "09";    code2[7] = "29";      name[7] = "Hajd\ufffd-Bihar megye";
                code1[8] = "10";    code2[8] = "30";      name[8] = "Heves megye";
                code1[9] = "11";    code2[9] = "31";      name[9] = "Kom\ufffdrom-Esztergom megye";
                code1[10] = "12";   code2[10] = "32";     name[10] = "N\ufffdgr\ufffdd megye";
                code1[11] = "13";   code2[11] = "33";     name[11] = "Pest megye";
                code1[12] = "14";   code2[12] = "34";     name[12] = "Somogy megye";
                code1[13] = "15";   code2[13] = "35";     name[13] = "Szabolcs-Szatm\ufffdr-Bereg megye";
                code1[14] = "16";   code2[14] = "36";     name[14] = "J\ufffdsz-Nagykun-Szolnok megye";
                code1[15] = "17";   code2[15] = "37";     name[15] = "Tolna megye";
                code1[16] = "18";   code2[16] = "38";     name[16] = "Vas megye";
                code1[17] = "19";   code2[17] = "39";     name[17] = "Veszpr\ufffdm megye";
                code1[18] = "20";   code2[18] = "40";     name[18] = "Zala megye";
                // Indices 19 to 22 carry a code1 only, so the codes 41 to 44 are accepted through
                // code1 alone.
                code1[19] = "41";   code2[19] = "";       name[19] = "\ufffdszak Budapest";
                code1[20] = "42";   code2[20] = "";       name[20] = "Kelet Budapest";
                code1[21] = "43";   code2[21] = "";       name[21] = "D\ufffdl Budapest";
                code1[22] = "44";   code2[22] = "";       name[22] = "Kiemelt ad\ufffdz\ufffdk";
                }
                    
        public int getNumber() {
                return number;
        }
        
}
