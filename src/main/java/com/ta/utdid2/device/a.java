/*
 * Plain data holder with four string fields and two long fields, each reached through short-named
 * setters and getters. The setter names do not match the field names: a(String) sets b, b(String)
 * sets c, c(String) sets d, d(String) sets e, a(long) sets b_4 and b(long) sets a. getImsi returns
 * c and getDeviceId returns d.
 */
package com.ta.utdid2.device;

public class a {
    public String b = "";
    public String c = "";
    public String d = "";
    public String e = "";
    public long a = 0L;
    public long b_4 = 0L;

    public void a(long b_4) {
        this.b_4 = b_4;
    }

    public void b(long a1) {
        a = a1;
    }

    public String d() {
        return b;
    }

    public long a() {
        return a;
    }

    public void b(String c) {
        this.c = c;
    }

    public void d(String e) {
        this.e = e;
    }

    public void a(String b) {
        this.b = b;
    }

    public void c(String d) {
        this.d = d;
    }

    public String e() {
        return e;
    }

    public String getDeviceId() {
        return d;
    }

    public String getImsi() {
        return c;
    }
}
