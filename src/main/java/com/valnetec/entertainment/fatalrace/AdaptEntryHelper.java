/*
 * Dispatches one event to a fixed list of entry classes by reflection. It walks the class names in
 * order, looks up a static method onEvent(Event, AdaptData, Object[]) on each, and calls it with
 * the same arguments, so every present class sees every event. A class that is absent, or that
 * lacks that exact signature, is skipped without notice.
 */
package com.valnetec.entertainment.fatalrace;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class AdaptEntryHelper {
    private static final String EntryMethodName = "onEvent";

    private static ArrayList<String> ClassNames = new ArrayList<>(
            Arrays.asList("com.valnetec.entertainment.fatalrace.Purchase", "com.valnetec.entertainment.fatalrace.MainAdaptEntry", "com.valnetec.entertainment.fatalrace.FlavorAdaptEntry", "com.valnetec.entertainment.fatalrace.AdaptEntry")
    );


    public static void invokeAdaptEntryMethod(AdaptData.Event event, AdaptData data, Object... args) throws Exception {
        for (String className: ClassNames) {
            Method method = getClassEntryMethod(className);
            if (method != null) {
                Log.d(data.logTag, "found: " + className);
                try {
                    // The null receiver means onEvent must be static, and args fills the Object[]
                    // parameter. A thrown exception ends the loop, so the classes after it never
                    // get the event.
                    method.invoke(null, event, data, args);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    private static Method getClassEntryMethod(String className) {
        Method method = null;
        try {
            Class<?> entryClass = Class.forName(className);
            method = entryClass.getDeclaredMethod(EntryMethodName, AdaptData.Event.class, AdaptData.class, Object[].class);
        }
        catch (Exception e) {
        }
        return method;
    }
}
