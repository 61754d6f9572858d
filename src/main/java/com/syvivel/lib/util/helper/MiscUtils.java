/*
 * Stateless string, map, number and path helpers; the only call between them is splitToList, which
 * checks its input with isBlank first.
 */
package com.syvivel.lib.util.helper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MiscUtils {
    
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Null, whitespace-only text and any text ending in "null" all count as blank, so "null" and
     * "abcnull" are both blank.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0 || value.endsWith("null");
    }
    
    public static boolean isEqual(String value1, String value2) {
        return value1 == value2 || (value1 != null && value1.equals(value2));
    }
    
    /**
     * Returns null, not an empty list, for blank input; otherwise "a、b、c" gives [a, b, c], and
     * String.split drops trailing empty pieces, so "a、" gives [a].
     */
    public static List splitToList(String value) {
        List result = null;
        
        if (!MiscUtils.isBlank(value)) {
            result = new ArrayList();
            // Chinese pause mark
            String[] pics = value.split("、");
            if(pics != null && pics.length > 0) {
                for(int i = 0; i < pics.length; i++) {
                    result.add(pics[i]);
                }
            }
        }
        return result;
    }
    
    public static double calculateDistance(double refLatitude, double refLongitude, double tarLatitude, double tarLongitude) {
        LatLng refPosition = new LatLng(refLatitude, refLongitude);
        LatLng tarPosition = new LatLng(tarLatitude, tarLongitude);
        
        return AMapUtils.calculateLineDistance(refPosition, tarPosition);
    }
    
    /**
     * new BigDecimal(double) keeps the exact binary value, so 1.005, stored slightly below 1.005,
     * rounds half-up to 1.0 rather than 1.01.
     */
    public static double roundTwoDecimals(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    
    public static boolean isPhoneNumber(String value) {
        Pattern pattern = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$");
        Matcher matcher = pattern.matcher(value);
        
        return matcher.matches();
    }
    
    public static int randomInt(int lowerBound, int upperBound) {
        int range = upperBound - lowerBound + 1;
        Random random = new Random();
        int value = random.nextInt(upperBound);
        return lowerBound + (value % range);
    }
    
    /**
     * Removes everything through each '/' in turn: "logs/2/run.log" becomes "run.log", a path
     * ending in '/' becomes empty, and a path with no '/' is returned unchanged.
     */
    public static String getLastPathSegment(String filePath) {
        StringBuffer fileName = new StringBuffer();
        fileName.append(filePath);
        
        while(fileName.indexOf("/") != -1) {
            fileName.delete(0, fileName.indexOf("/") + 1);
        }
        return fileName.toString();
    }
    
}
