/*
 * Holds a reply's int, float and string values plus success, status and response codes, all zeroed
 * initially.
 */
package com.norneren;

public class CommResult {
    public int i;
    public float f;
    public String s;
    boolean success;
    int status;
    int rsp;

    public CommResult() {
        success = false;
        i = 0;
        f = 0.0f;
        s = "";
        status = 0;
        rsp = 0;
    }
}
