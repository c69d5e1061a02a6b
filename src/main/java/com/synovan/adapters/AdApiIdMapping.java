/*
 * Keeps two static tables of integer pairs and two linear searches that return the row whose first
 * element matches the given id, or null when no row matches.
 */
package com.synovan.adapters;

public class AdApiIdMapping {

    // each entry is {apiPlatId, id}; lookups match on the first element
    public static final int[][] ADV_VIDEO_INTERS_API_IDS = {
            {522, 22},
            {524, 24},
    };

    public static final int[][] ADV_API_IDS = {
            {501, 2},
            {502, 4},
            {503, 5},
            {504, 6},
            {505, 7},
            {506, 8},
            {507, 9},
            {508, 10},
            {509, 11},
            {510, 12},
            {511, 13},
            {512, 14},
            {513, 15},
            {514, 16},
            {515, 17},
            {516, 18},
            {517, 1},
            {518, 3},
            {519, 19},
            {520, 20},
            {521, 21},
            {522, 22},
            {523, 23},
            {524, 24},
            {525, 25},
            {526, 26},
            {527, 27},
            {528, 28},
            {529, 29},
            {530, 30},
            {531, 31},
            {532, 32},
            {533, 33},
            {534, 34},
            {535, 35},
            {536, 36},
            {537, 37},
            {538, 38},
            {539, 39},
            {540, 40},
    };

    /**
     * Scans ADV_API_IDS in order and returns the matching row array itself, not a copy, so writing
     * to it changes the shared table; for example 517 yields {517, 1} and 600 yields null.
     */
    public static int[] getApiIds(int apidId){
        for (int[] ids : ADV_API_IDS) {
            if (ids[0] == apidId) return ids;
        }
        return null;
    }

    /**
     * Same search over the two-row video table: only 522 and 524 match, and any other id returns
     * null.
     */
    public static int[] getVideoIntersApiIds(int apidId){
        for (int[] ids : ADV_VIDEO_INTERS_API_IDS) {
            if (ids[0] == apidId) return ids;
        }
        return null;
    }

}
