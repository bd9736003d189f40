/*
 * Console entry point that only prints a fixed confirmation line.
 */
package com.zalrivo.signin.test;

public class Test2 {
    public static void main(String[] args) {
        System.out.println("ok");
    }
}
