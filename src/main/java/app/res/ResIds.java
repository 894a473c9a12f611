/*
 * Twenty-eight public int arrays are each paired with int constants that name positions inside
 * them, so an entry can be picked by name instead of a bare number. Each constant's value equals
 * the number after its underscore, and it only means something against the array whose name it
 * extends: attrGroup05_3 indexes attrGroup05 and no other group. In every array the values run in
 * ascending order. Many positions have no constant but still take up a slot, so an array and its
 * constants must always be edited together.
 */
package app.res;

/*
 * 样式属性 ID 数组，及各属性在数组中的下标
 */
public final class ResIds {
    /**
     * Holds 29 values at indices 0 through 28, and attrGroup01_28 points at the last one,
     * 2130969450. Positions 4 to 6, 8, 11, 16, 18, 19, 21, 23 and 24 have no constant but still
     * count. For example, deleting the entry at index 4 would make attrGroup01_7 read 2130968804,
     * which is now at index 7, instead of 2130968803.
     */
    public static final int[] attrGroup01 = new int[] { 2130968647, 2130968655, 2130968656, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968860, 2130968869, 2130968870, 2130968889, 2130968955, 2130968961, 2130968967, 2130968968, 2130968971, 2130968982, 2130968995, 2130969052, 2130969086, 2130969140, 2130969151, 2130969152, 2130969353, 2130969356, 2130969440, 2130969450 };
    public static final int attrGroup01_0 = 0;
    public static final int attrGroup01_1 = 1;
    public static final int attrGroup01_2 = 2;
    public static final int attrGroup01_3 = 3;
    public static final int attrGroup01_7 = 7;
    public static final int attrGroup01_9 = 9;
    public static final int attrGroup01_10 = 10;
    public static final int attrGroup01_12 = 12;
    public static final int attrGroup01_13 = 13;
    public static final int attrGroup01_14 = 14;
    public static final int attrGroup01_15 = 15;
    public static final int attrGroup01_17 = 17;
    public static final int attrGroup01_20 = 20;
    public static final int attrGroup01_22 = 22;
    public static final int attrGroup01_25 = 25;
    public static final int attrGroup01_26 = 26;
    public static final int attrGroup01_27 = 27;
    public static final int attrGroup01_28 = 28;
    /**
     * Has a single entry, so 0 is its only valid index. The same value 16842931 also opens
     * attrGroup14, where it is named attrGroup14_0.
     */
    public static final int[] attrGroup02 = new int[] { 16842931 };
    public static final int attrGroup02_0 = 0;
    public static final int[] attrGroup03 = new int[] { 16843071 };
    public static final int attrGroup03_0 = 0;
    /**
     * Shares five values with attrGroup01, but at other positions: 2130968955 is index 3 here and
     * index 13 there, and 2130969450 is index 5 here and 28 there. An index constant from one of
     * these groups therefore reads a different value if applied to the other array. Index 1
     * (2130968655) has no constant here.
     */
    public static final int[] attrGroup04 = new int[] { 2130968647, 2130968655, 2130968770, 2130968955, 2130969356, 2130969450 };
    public static final int attrGroup04_0 = 0;
    public static final int attrGroup04_2 = 2;
    public static final int attrGroup04_3 = 3;
    public static final int attrGroup04_4 = 4;
    public static final int attrGroup04_5 = 5;
    /**
     * Every one of its eight positions has a constant. Inserting a value anywhere but the end
     * therefore means renumbering each constant after the insertion point.
     */
    public static final int[] attrGroup05 = new int[] { 16842994, 2130968716, 2130968717, 2130969041, 2130969042, 2130969083, 2130969258, 2130969260 };
    public static final int attrGroup05_0 = 0;
    public static final int attrGroup05_1 = 1;
    public static final int attrGroup05_2 = 2;
    public static final int attrGroup05_3 = 3;
    public static final int attrGroup05_4 = 4;
    public static final int attrGroup05_5 = 5;
    public static final int attrGroup05_6 = 6;
    public static final int attrGroup05_7 = 7;
    /**
     * Index 0 (16843033) has no constant, yet it still occupies the first slot. That is why the
     * named positions start at 1.
     */
    public static final int[] attrGroup06 = new int[] { 16843033, 2130969273, 2130969438, 2130969439 };
    public static final int attrGroup06_1 = 1;
    public static final int attrGroup06_2 = 2;
    public static final int attrGroup06_3 = 3;
    public static final int[] attrGroup07 = new int[] { 16843074, 2130969434, 2130969435, 2130969436 };
    public static final int attrGroup07_0 = 0;
    public static final int attrGroup07_1 = 1;
    public static final int attrGroup07_2 = 2;
    public static final int attrGroup07_3 = 3;
    /**
     * Starts with 16842804, the same value that opens attrGroup09. This group names that slot
     * attrGroup08_0, while attrGroup09 leaves its index 0 unnamed.
     */
    public static final int[] attrGroup08 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    public static final int attrGroup08_0 = 0;
    public static final int attrGroup08_1 = 1;
    public static final int attrGroup08_2 = 2;
    public static final int attrGroup08_3 = 3;
    public static final int attrGroup08_4 = 4;
    public static final int attrGroup08_5 = 5;
    public static final int attrGroup08_6 = 6;
    /**
     * Holds 21 values. Indices 0, 15, 16, 19 and 20 have no constant. The four values at 15, 16,
     * 19 and 20 (2130968938, 2130968946, 2130969391, 2130969420) reappear as indices 12 to 15 of
     * attrGroup24, where each of them is named.
     */
    public static final int[] attrGroup09 = new int[] { 16842804, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968874, 2130968875, 2130968876, 2130968877, 2130968879, 2130968880, 2130968881, 2130968882, 2130968934, 2130968938, 2130968946, 2130969015, 2130969035, 2130969391, 2130969420 };
    public static final int attrGroup09_1 = 1;
    public static final int attrGroup09_2 = 2;
    public static final int attrGroup09_3 = 3;
    public static final int attrGroup09_4 = 4;
    public static final int attrGroup09_5 = 5;
    public static final int attrGroup09_6 = 6;
    public static final int attrGroup09_7 = 7;
    public static final int attrGroup09_8 = 8;
    public static final int attrGroup09_9 = 9;
    public static final int attrGroup09_10 = 10;
    public static final int attrGroup09_11 = 11;
    public static final int attrGroup09_12 = 12;
    public static final int attrGroup09_13 = 13;
    public static final int attrGroup09_14 = 14;
    public static final int attrGroup09_17 = 17;
    public static final int attrGroup09_18 = 18;
    /**
     * The largest array, yet constants exist only for 0, 1, 84 and the closing run 114 through
     * 124. Adding or removing any entry before index 114 shifts all eleven values of that run, and
     * before 84 it also moves what attrGroup10_84 reads. The value 2130968967 appears here and
     * also at attrGroup01 index 15.
     */
    public static final int[] attrGroup10 = new int[] { 16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968613, 2130968618, 2130968619, 2130968620, 2130968621, 2130968641, 2130968693, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968718, 2130968719, 2130968731, 2130968738, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968789, 2130968790, 2130968796, 2130968812, 2130968866, 2130968867, 2130968868, 2130968871, 2130968873, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968967, 2130968980, 2130969037, 2130969038, 2130969039, 2130969040, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969101, 2130969102, 2130969103, 2130969139, 2130969141, 2130969190, 2130969193, 2130969194, 2130969195, 2130969244, 2130969245, 2130969246, 2130969247, 2130969269, 2130969270, 2130969363, 2130969402, 2130969404, 2130969405, 2130969406, 2130969408, 2130969409, 2130969410, 2130969411, 2130969415, 2130969416, 2130969452, 2130969453, 2130969454, 2130969455, 2130969488, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510 };
    public static final int attrGroup10_0 = 0;
    public static final int attrGroup10_1 = 1;
    public static final int attrGroup10_84 = 84;
    public static final int attrGroup10_114 = 114;
    public static final int attrGroup10_115 = 115;
    public static final int attrGroup10_116 = 116;
    public static final int attrGroup10_117 = 117;
    public static final int attrGroup10_118 = 118;
    public static final int attrGroup10_119 = 119;
    public static final int attrGroup10_120 = 120;
    public static final int attrGroup10_121 = 121;
    public static final int attrGroup10_122 = 122;
    public static final int attrGroup10_123 = 123;
    public static final int attrGroup10_124 = 124;
    /**
     * Has a single entry, so attrGroup11_0 is its only valid index.
     */
    public static final int[] attrGroup11 = new int[] { 2130968622 };
    public static final int attrGroup11_0 = 0;
    /**
     * All four positions are named. The first value, 16843015, is the smallest, so it sorts ahead
     * of the three larger ones.
     */
    public static final int[] attrGroup12 = new int[] { 16843015, 2130968714, 2130968720, 2130968721 };
    public static final int attrGroup12_0 = 0;
    public static final int attrGroup12_1 = 1;
    public static final int attrGroup12_2 = 2;
    public static final int attrGroup12_3 = 3;
    /**
     * Nine values, all named 0 through 8. Index 5, 2130968870, also sits at attrGroup01 index 11,
     * where it has no constant.
     */
    public static final int[] attrGroup13 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968870, 2130968872, 2130969080, 2130969255 };
    public static final int attrGroup13_0 = 0;
    public static final int attrGroup13_1 = 1;
    public static final int attrGroup13_2 = 2;
    public static final int attrGroup13_3 = 3;
    public static final int attrGroup13_4 = 4;
    public static final int attrGroup13_5 = 5;
    public static final int attrGroup13_6 = 6;
    public static final int attrGroup13_7 = 7;
    public static final int attrGroup13_8 = 8;
    /**
     * Only the first and last of its four positions are named. Indices 1 and 2 still hold values
     * and must keep their places for attrGroup14_3 to stay correct.
     */
    public static final int[] attrGroup14 = new int[] { 16842931, 16842996, 16842997, 16843137 };
    public static final int attrGroup14_0 = 0;
    public static final int attrGroup14_3 = 3;
    /**
     * Two values, both named.
     */
    public static final int[] attrGroup15 = new int[] { 16843436, 16843437 };
    public static final int attrGroup15_0 = 0;
    public static final int attrGroup15_1 = 1;
    /**
     * Five of these six values also appear in attrGroup17, one slot further along. For example,
     * 16842766 is index 0 here and index 1 there. 16843232 appears only here.
     */
    public static final int[] attrGroup16 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    public static final int attrGroup16_0 = 0;
    public static final int attrGroup16_1 = 1;
    public static final int attrGroup16_2 = 2;
    public static final int attrGroup16_3 = 3;
    public static final int attrGroup16_4 = 4;
    public static final int attrGroup16_5 = 5;
    /**
     * Twenty-three values, every position named 0 through 22. Its first value, 16842754, is
     * smaller than any value of attrGroup16, which shifts the shared values up by one.
     */
    public static final int[] attrGroup17 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968610, 2130968612, 2130968624, 2130968798, 2130968977, 2130968978, 2130969090, 2130969254, 2130969457 };
    public static final int attrGroup17_0 = 0;
    public static final int attrGroup17_1 = 1;
    public static final int attrGroup17_2 = 2;
    public static final int attrGroup17_3 = 3;
    public static final int attrGroup17_4 = 4;
    public static final int attrGroup17_5 = 5;
    public static final int attrGroup17_6 = 6;
    public static final int attrGroup17_7 = 7;
    public static final int attrGroup17_8 = 8;
    public static final int attrGroup17_9 = 9;
    public static final int attrGroup17_10 = 10;
    public static final int attrGroup17_11 = 11;
    public static final int attrGroup17_12 = 12;
    public static final int attrGroup17_13 = 13;
    public static final int attrGroup17_14 = 14;
    public static final int attrGroup17_15 = 15;
    public static final int attrGroup17_16 = 16;
    public static final int attrGroup17_17 = 17;
    public static final int attrGroup17_18 = 18;
    public static final int attrGroup17_19 = 19;
    public static final int attrGroup17_20 = 20;
    public static final int attrGroup17_21 = 21;
    public static final int attrGroup17_22 = 22;
    /**
     * Nine values, but only positions 1, 5, 7 and 8 are named. The unnamed 0, 2, 3, 4 and 6 still
     * fix where those four land.
     */
    public static final int[] attrGroup18 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969145, 2130969351 };
    public static final int attrGroup18_1 = 1;
    public static final int attrGroup18_5 = 5;
    public static final int attrGroup18_7 = 7;
    public static final int attrGroup18_8 = 8;
    /**
     * Three values with 1 unnamed. 16843126 at index 0 also appears at attrGroup22 index 1.
     */
    public static final int[] attrGroup19 = new int[] { 16843126, 16843465, 2130969091 };
    public static final int attrGroup19_0 = 0;
    public static final int attrGroup19_2 = 2;
    /**
     * Two values, both named.
     */
    public static final int[] attrGroup20 = new int[] { 2130969093, 2130969099 };
    public static final int attrGroup20_0 = 0;
    public static final int attrGroup20_1 = 1;
    /**
     * Seventeen values, each named 0 through 16. 16842970 at index 0 is also index 1 of
     * attrGroup26, where it has no constant.
     */
    public static final int[] attrGroup21 = new int[] { 16842970, 16843039, 16843296, 16843364, 2130968763, 2130968797, 2130968865, 2130968951, 2130968979, 2130969016, 2130969187, 2130969188, 2130969242, 2130969243, 2130969352, 2130969360, 2130969489 };
    public static final int attrGroup21_0 = 0;
    public static final int attrGroup21_1 = 1;
    public static final int attrGroup21_2 = 2;
    public static final int attrGroup21_3 = 3;
    public static final int attrGroup21_4 = 4;
    public static final int attrGroup21_5 = 5;
    public static final int attrGroup21_6 = 6;
    public static final int attrGroup21_7 = 7;
    public static final int attrGroup21_8 = 8;
    public static final int attrGroup21_9 = 9;
    public static final int attrGroup21_10 = 10;
    public static final int attrGroup21_11 = 11;
    public static final int attrGroup21_12 = 12;
    public static final int attrGroup21_13 = 13;
    public static final int attrGroup21_14 = 14;
    public static final int attrGroup21_15 = 15;
    public static final int attrGroup21_16 = 16;
    /**
     * Five values, all named. 2130969140 at index 4 also sits at attrGroup01 index 22 and
     * attrGroup25 index 17.
     */
    public static final int[] attrGroup22 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969140 };
    public static final int attrGroup22_0 = 0;
    public static final int attrGroup22_1 = 1;
    public static final int attrGroup22_2 = 2;
    public static final int attrGroup22_3 = 3;
    public static final int attrGroup22_4 = 4;
    /**
     * Fourteen values, all named 0 through 13. 16843074 is index 2 here, but index 0 in
     * attrGroup07.
     */
    public static final int[] attrGroup23 = new int[] { 16843044, 16843045, 16843074, 2130969257, 2130969271, 2130969361, 2130969362, 2130969364, 2130969428, 2130969429, 2130969430, 2130969458, 2130969463, 2130969464 };
    public static final int attrGroup23_0 = 0;
    public static final int attrGroup23_1 = 1;
    public static final int attrGroup23_2 = 2;
    public static final int attrGroup23_3 = 3;
    public static final int attrGroup23_4 = 4;
    public static final int attrGroup23_5 = 5;
    public static final int attrGroup23_6 = 6;
    public static final int attrGroup23_7 = 7;
    public static final int attrGroup23_8 = 8;
    public static final int attrGroup23_9 = 9;
    public static final int attrGroup23_10 = 10;
    public static final int attrGroup23_11 = 11;
    public static final int attrGroup23_12 = 12;
    public static final int attrGroup23_13 = 13;
    /**
     * Sixteen values. Indices 6 to 9 (16843105 through 16843108) have no constant, while the last
     * four, 12 to 15, are named.
     */
    public static final int[] attrGroup24 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968938, 2130968946, 2130969391, 2130969420 };
    public static final int attrGroup24_0 = 0;
    public static final int attrGroup24_1 = 1;
    public static final int attrGroup24_2 = 2;
    public static final int attrGroup24_3 = 3;
    public static final int attrGroup24_4 = 4;
    public static final int attrGroup24_5 = 5;
    public static final int attrGroup24_10 = 10;
    public static final int attrGroup24_11 = 11;
    public static final int attrGroup24_12 = 12;
    public static final int attrGroup24_13 = 13;
    public static final int attrGroup24_14 = 14;
    public static final int attrGroup24_15 = 15;
    /**
     * Thirty values, with every position named except index 1 (16843072). Its run 5 to 10
     * (2130968799 through 2130968804) matches attrGroup01 indices 3 to 8.
     */
    public static final int[] attrGroup25 = new int[] { 16842927, 16843072, 2130968715, 2130968771, 2130968772, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130969052, 2130969053, 2130969075, 2130969081, 2130969084, 2130969085, 2130969140, 2130969353, 2130969354, 2130969355, 2130969440, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449 };
    public static final int attrGroup25_0 = 0;
    public static final int attrGroup25_2 = 2;
    public static final int attrGroup25_3 = 3;
    public static final int attrGroup25_4 = 4;
    public static final int attrGroup25_5 = 5;
    public static final int attrGroup25_6 = 6;
    public static final int attrGroup25_7 = 7;
    public static final int attrGroup25_8 = 8;
    public static final int attrGroup25_9 = 9;
    public static final int attrGroup25_10 = 10;
    public static final int attrGroup25_11 = 11;
    public static final int attrGroup25_12 = 12;
    public static final int attrGroup25_13 = 13;
    public static final int attrGroup25_14 = 14;
    public static final int attrGroup25_15 = 15;
    public static final int attrGroup25_16 = 16;
    public static final int attrGroup25_17 = 17;
    public static final int attrGroup25_18 = 18;
    public static final int attrGroup25_19 = 19;
    public static final int attrGroup25_20 = 20;
    public static final int attrGroup25_21 = 21;
    public static final int attrGroup25_22 = 22;
    public static final int attrGroup25_23 = 23;
    public static final int attrGroup25_24 = 24;
    public static final int attrGroup25_25 = 25;
    public static final int attrGroup25_26 = 26;
    public static final int attrGroup25_27 = 27;
    public static final int attrGroup25_28 = 28;
    public static final int attrGroup25_29 = 29;
    /**
     * Five values, with only the first and last named.
     */
    public static final int[] attrGroup26 = new int[] { 16842752, 16842970, 2130969095, 2130969098, 2130969422 };
    public static final int attrGroup26_0 = 0;
    public static final int attrGroup26_4 = 4;
    /**
     * Three values, all named.
     */
    public static final int[] attrGroup27 = new int[] { 16842964, 2130968657, 2130968658 };
    public static final int attrGroup27_0 = 0;
    public static final int attrGroup27_1 = 1;
    public static final int attrGroup27_2 = 2;
    /**
     * Three values, all named. 16842994 at index 1 is also attrGroup05 index 0, and 16842960 at
     * index 0 appears in attrGroup16 and attrGroup17.
     */
    public static final int[] attrGroup28 = new int[] { 16842960, 16842994, 16842995 };
    public static final int attrGroup28_0 = 0;
    public static final int attrGroup28_1 = 1;
    public static final int attrGroup28_2 = 2;

}
