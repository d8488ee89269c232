/*
 * Supplies the log tag that KeyPointActivity uses in its lifecycle logging.
 */
package com.example.doctorenglish;

public class Conf {
    public static final String TAG        = "Baidu Mobstat";
}
