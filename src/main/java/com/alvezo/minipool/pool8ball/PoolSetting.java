/*
 * Static debug switches, all off by default; the static block makes debug4 or debug5 imply debug3
 * and debug.
 */
package com.alvezo.minipool.pool8ball;

public class PoolSetting {

    public static boolean debug1=false;
    public static boolean debug2=false;
    public static boolean debug3=false;
    public static boolean debug4=false;
    public static boolean debug5=false;
    public static boolean debug6=false;
    public static boolean debug7=false;
    public static boolean debug=false;

    static {
        // Runs once at class load, after the field initializers, so enabling debug4 or debug5
        // there also turns on debug3 and debug.
        if(debug4){
            debug3=true;
            debug=true;
        }
        if(debug5){
            debug3=true;
            debug=true;
        }
    }

}
